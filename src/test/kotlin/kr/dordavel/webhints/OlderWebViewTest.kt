/*
 * Checks that each job falls back when the glue reports no features, using a class of its own
 * because androidx.webkit caches the features once per process.
 */
package kr.dordavel.webhints

import android.webkit.CookieManager
import kr.dordavel.webhints.ExpoHost.Companion.WEBVIEW_TAG
import org.chromium.support_lib_glue.SupportLibReflectionUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A WebView without the features the jobs need. androidx.webkit reads a WebView's features once per
 * process, so this class gets a Robolectric sandbox of its own (another instrumentation configuration).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["org.chromium.support_lib_glue"])
class OlderWebViewTest {
  private val features = SupportLibReflectionUtil.features.toSet()

  @Before
  fun playOlderWebView() = SupportLibReflectionUtil.features.clear()

  @After
  fun restoreFeatures() {
    SupportLibReflectionUtil.features.addAll(features)
  }

  @Test
  fun jobsFallBackWithoutTheirFeatures() {
    val host = ExpoHost()
    CookieManager.getInstance().setCookie("https://www.1688.com", "oversearegion=CN")
    assertEquals("unsupported", host.call("desktop", WEBVIEW_TAG))
    assertEquals("ko-unsupported", host.call("korean", WEBVIEW_TAG, "lang();", listOf("*")))
    assertNull(SupportLibReflectionUtil.scripts[host.webView])
    // Without proxy features, setCnProxy resolves false and sets nothing, while clearCnProxy still
    // resolves true.
    assertEquals(false, host.call("setCnProxy", "localhost:3128", listOf("*.1688.com")))
    assertNull(SupportLibReflectionUtil.proxyOverride)
    assertEquals(true, host.call("clearCnProxy"))
  }
}
