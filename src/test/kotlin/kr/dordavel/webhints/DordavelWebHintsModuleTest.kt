package kr.dordavel.webhints

import android.webkit.CookieManager
import androidx.webkit.WebSettingsCompat
import kr.dordavel.webhints.ExpoHost.Companion.EMPTY_TAG
import kr.dordavel.webhints.ExpoHost.Companion.LAYOUT_TAG
import kr.dordavel.webhints.ExpoHost.Companion.WEBVIEW_TAG
import org.chromium.support_lib_glue.SupportLibReflectionUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DordavelWebHintsModuleTest {
  private val host = ExpoHost()
  private val url = "https://www.1688.com"
  private val script = "document.documentElement.lang = 'ko';"

  /**
   * proxyOverride is a static on the glue object and outlives a single test, so a leftover
   * override would break later assertions such as the assertSame and assertNull checks.
   */
  @After
  fun clearProxy() {
    SupportLibReflectionUtil.proxyOverride = null
  }

  /**
   * Flattens the metadata into one list so that one assertEquals compares every field, with each
   * brand reduced to a triple of brand, major and full version.
   */
  private fun userAgentMetadata() = WebSettingsCompat.getUserAgentMetadata(host.webView.settings).run {
    listOf(brandVersionList.map { listOf(it.brand, it.majorVersion, it.fullVersion) }, fullVersion,
      platform, platformVersion, architecture, bitness, isMobile)
  }

  private fun brands(major: String) = listOf(listOf("Chromium", major, "$major.0.0.0"),
    listOf("Google Chrome", major, "$major.0.0.0"), listOf("Not-A.Brand", "99", "99.0.0.0"))

  @Test
  fun desktopAppliesCnCookiesNoRequestedWithAndChromeMetadata() {
    host.webView.settings.userAgentString = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 " +
      "(KHTML, like Gecko) Chrome/131.0.6778.200 Safari/537.36"
    // LAYOUT_TAG names the LinearLayout that holds the WebView, so the module reaches the WebView
    // from a layout tag too.
    assertEquals("cn,xrw,uach", host.call("desktop", LAYOUT_TAG))
    assertEquals("oversearegion=CN; oversealanguage=zh; overseacurrency=CNY; overseacountries=CN",
      CookieManager.getInstance().getCookie(url))
    // An empty allow-list means the X-Requested-With header goes to no origin.
    assertEquals(emptySet<String>(), WebSettingsCompat.getRequestedWithHeaderOriginAllowList(host.webView.settings))
    assertEquals(listOf(brands("131"), "131.0.0.0", "Windows", "15.0.0", "x86", 64, false), userAgentMetadata())
  }

  @Test
  fun desktopWithoutWindowsOrChromeInUaClaimsMacOsAndChrome124() {
    // This UA carries neither Windows nor a Chrome version, so the metadata falls back to version
    // 124 on macOS 14.0.0.
    host.webView.settings.userAgentString = "Mozilla/5.0 (Linux; Android 15) AppleWebKit/537.36 Mobile Safari/537.36"
    assertEquals("cn,xrw,uach", host.call("desktop", WEBVIEW_TAG))
    assertEquals(listOf(brands("124"), "124.0.0.0", "macOS", "14.0.0", "x86", 64, false), userAgentMetadata())
  }

  @Test
  fun desktopWritesCnCookiesOnlyWhileOverseaRegionIsNotCn() {
    // A longer cookie name that ends in oversearegion is not the region.
    CookieManager.getInstance().setCookie(url, "xoversearegion=CN")
    // The first call writes the cookies because only an exact oversearegion name counts. The
    // second call sees oversearegion=CN and drops "cn".
    assertEquals("cn,xrw,uach", host.call("desktop", WEBVIEW_TAG))
    assertEquals("xrw,uach", host.call("desktop", WEBVIEW_TAG))
  }

  @Test
  fun viewTagWithoutViewOrWebViewIsReported() {
    // Tag 999 matches no view, and EMPTY_TAG is a plain View with no WebView inside it. The null
    // cookie check confirms that neither case wrote anything.
    assertEquals("noview", host.call("desktop", 999))
    assertEquals("nowebview", host.call("desktop", EMPTY_TAG))
    assertEquals("noview", host.call("korean", 999, script, listOf("*")))
    assertEquals("nowebview", host.call("korean", EMPTY_TAG, script, listOf("*")))
    assertNull(CookieManager.getInstance().getCookie(url))
  }

  @Test
  fun koreanRegistersDocumentStartScriptWithDistinctOriginRules() {
    // The third rule repeats the first, and the recorded list keeps each rule once, in first-seen
    // order.
    val rules = listOf("https://*.1688.com", "https://m.1688.com", "https://*.1688.com")
    assertEquals("ko", host.call("korean", LAYOUT_TAG, script, rules))
    assertEquals(listOf(script to listOf("https://*.1688.com", "https://m.1688.com")),
      SupportLibReflectionUtil.scripts[host.webView])
  }

  @Test
  fun koreanRegistersOncePerWebView() {
    assertEquals("ko", host.call("korean", WEBVIEW_TAG, script, listOf("*")))
    // The same WebView reached through another tag gets "ko-already", and "other();" is never
    // registered.
    assertEquals("ko-already", host.call("korean", LAYOUT_TAG, "other();", listOf("*")))
    assertEquals(listOf(script to listOf("*")), SupportLibReflectionUtil.scripts[host.webView])
  }

  @Test
  fun setCnProxySetsReverseBypassOverrideWithTrimmedRules() {
    // Rules are trimmed and blank ones dropped, and the host becomes a single rule for scheme "*".
    // With reverse bypass set, the listed hosts are the ones that go through the proxy.
    assertEquals(true, host.call("setCnProxy", "localhost:3128", listOf(" *.1688.com ", "", "*.alicdn.com")))
    val proxy = SupportLibReflectionUtil.proxyOverride!!
    assertEquals(listOf(listOf("*", "localhost:3128")), proxy.rules)
    assertEquals(listOf("*.1688.com", "*.alicdn.com"), proxy.bypassRules)
    assertEquals(true, proxy.reverseBypass)
  }

  @Test
  fun setCnProxyWithBlankHostOrOnlyBlankBypassLeavesProxyUntouched() {
    host.call("setCnProxy", "localhost:3128", listOf("*.1688.com"))
    val proxy = SupportLibReflectionUtil.proxyOverride
    assertEquals(false, host.call("setCnProxy", " ", listOf("*.alicdn.com")))
    assertEquals(false, host.call("setCnProxy", "localhost:3129", listOf(" ", "")))
    // assertSame proves that neither rejected call touched the override at all.
    assertSame(proxy, SupportLibReflectionUtil.proxyOverride)
  }

  @Test
  fun clearCnProxyRemovesOverride() {
    host.call("setCnProxy", "localhost:3128", listOf("*.1688.com"))
    assertEquals(true, host.call("clearCnProxy"))
    assertNull(SupportLibReflectionUtil.proxyOverride)
  }
}
