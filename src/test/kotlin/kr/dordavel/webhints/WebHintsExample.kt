/*
 * Runs each job once through ExpoHost and prints its result and the state it left behind, for
 * reading rather than asserting.
 */
package kr.dordavel.webhints

import android.webkit.CookieManager
import androidx.webkit.WebSettingsCompat
import org.chromium.support_lib_glue.SupportLibReflectionUtil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The example: the module started as its Expo host starts it, each job called once by name. Not a test. */
@RunWith(RobolectricTestRunner::class)
class WebHintsExample {
  @Test
  fun run() {
    val host = ExpoHost()
    val tag = ExpoHost.WEBVIEW_TAG
    val settings = host.webView.settings
    println("desktop -> ${host.call("desktop", tag)}")
    println("  cookies: ${CookieManager.getInstance().getCookie("https://www.1688.com")}")
    println("  X-Requested-With allow-list: ${WebSettingsCompat.getRequestedWithHeaderOriginAllowList(settings)}")
    val meta = WebSettingsCompat.getUserAgentMetadata(settings)
    println("  UA metadata: ${meta.brandVersionList.map { it.brand + " " + it.fullVersion }}, ${meta.platform} ${meta.platformVersion}")
    // The duplicated rule shows up only once in the printed scripts.
    val rules = listOf("https://*.1688.com", "https://*.1688.com", "https://m.1688.com")
    // The first call prints "ko" and the second prints "ko-already", leaving a single script on
    // the WebView.
    for (i in 1..2) println("korean -> ${host.call("korean", tag, "document.documentElement.lang = 'ko';", rules)}")
    println("  scripts: ${SupportLibReflectionUtil.scripts[host.webView]}")
    println("setCnProxy -> ${host.call("setCnProxy", "localhost:3128", listOf(" *.1688.com ", "", "*.alicdn.com"))}")
    // The !! relies on setCnProxy having just succeeded with a non-blank host and bypass.
    SupportLibReflectionUtil.proxyOverride!!.let {
      println("  proxy: rules ${it.rules}, bypass ${it.bypassRules}, reverse bypass ${it.reverseBypass}")
    }
    println("clearCnProxy -> ${host.call("clearCnProxy")}")
    // After clearCnProxy this prints null.
    println("  proxy: ${SupportLibReflectionUtil.proxyOverride}")
  }
}
