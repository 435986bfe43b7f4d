/*
 * Exposes an Expo native module whose four async functions all run on the main queue. Two of them
 * take a React view tag, find the first WebView inside that view, and then either apply desktop
 * identity hints or register a document-start script once per WebView. The other two set or clear
 * a WebView proxy override that applies to the whole process, and report the outcome through a
 * Promise. Every failure path is caught and logged, so callers get a short status string or a
 * boolean instead of an exception. The koDone weak map is the only shared state, and a WebView can
 * be collected once nothing else holds it.
 */
package kr.dordavel.webhints

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.webkit.ProxyConfig
import androidx.webkit.ProxyController
import androidx.webkit.UserAgentMetadata
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import expo.modules.kotlin.Promise
import expo.modules.kotlin.functions.Queues
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import java.util.WeakHashMap

/**
 * dordavel-webhints.
 *  desktop(viewTag): WebView 에 PC 브라우저 hint 를 건다:
 *   1) 1688 쿠키를 대륙(CN) 값으로 맞춘다.
 *   2) X-Requested-With header 를 보내지 않는다.
 *   3) Client Hints 를 Chrome 형태로 강제:
 *      - setUserAgentMetadata(Brands Chromium/Google Chrome/Not-A.Brand + Windows/macOS x86 64bit)
 */
class DordavelWebHintsModule : Module() {

  // 한국어 스크립트를 이미 등록한 WebView — WebView 마다 한 번만 등록한다.
  private val koDone = WeakHashMap<WebView, Boolean>()

  override fun definition() = ModuleDefinition {
    Name("DordavelWebHints")

    // PC 모드 신원 hint — 결과는 적용된 항목("cn", "xrw", "uach")을 쉼표로 이은 문자열.
    AsyncFunction("desktop") { viewTag: Int ->
      val view = appContext.findView<View>(viewTag) ?: return@AsyncFunction "noview"
      val web = findWebView(view) ?: return@AsyncFunction "nowebview"
      return@AsyncFunction applyDesktopHints(web)
    }.runOnQueue(Queues.MAIN)

    // 한국어 — 주어진 스크립트를 document-start 스크립트로 등록한다(허용 origin 규칙 목록과 함께).
    // document-start 에 실행되어 페이지 스크립트보다 먼저 돈다.
    AsyncFunction("korean") { viewTag: Int, script: String, originRules: List<String> ->
      val view = appContext.findView<View>(viewTag) ?: return@AsyncFunction "noview"
      val web = findWebView(view) ?: return@AsyncFunction "nowebview"
      // This check comes before registration so that a repeated call does not add a second copy of
      // the script.
      if (koDone.containsKey(web)) return@AsyncFunction "ko-already"
      if (!WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) return@AsyncFunction "ko-unsupported"
      return@AsyncFunction try {
        // originRules becomes a set, so duplicate rules collapse into one before they reach
        // WebViewCompat.
        WebViewCompat.addDocumentStartJavaScript(web, script, originRules.toSet())
        // The WebView is marked only after registration succeeds, so a call that threw can be
        // retried later.
        koDone[web] = true
        "ko"
      } catch (e: Throwable) {
        Log.w("DordavelWebHints", "korean script failed: ${e.message}")
        "ko-error"
      }
    }.runOnQueue(Queues.MAIN)

    // 중국 인식 — WebView 프로세스 전역 HTTP 프록시(ProxyController, PROXY_OVERRIDE + reverse-bypass).
    //  reverse-bypass 라 bypass 목록의 호스트만 프록시를 거친다. host 가 비었거나 목록이 비었거나
    //  지원하지 않는 버전이면 false 로 resolve 한다.
    AsyncFunction("setCnProxy") { host: String, bypass: List<String>, promise: Promise ->
      val clean = bypass.map { it.trim() }.filter { it.isNotEmpty() }
      // Bypass entries are trimmed and blank ones dropped first, so a list like [" ", ""] counts
      // as empty and resolves false without touching the proxy.
      if (host.isBlank() || clean.isEmpty() ||
          !WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE) ||
          !WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE_REVERSE_BYPASS)
      ) { promise.resolve(false); return@AsyncFunction }
      try {
        // With reverse bypass enabled, the bypass rules act as an include list: only matching
        // hosts go through host, and all other traffic connects directly.
        val b = ProxyConfig.Builder().addProxyRule(host).setReverseBypassEnabled(true)
        clean.forEach { b.addBypassRule(it) }
        // The executor runs the listener inline on whatever thread ProxyController calls it from,
        // so the promise resolves true only once the override is applied, not when this call
        // returns.
        ProxyController.getInstance().setProxyOverride(b.build(), { it.run() }, { promise.resolve(true) })
      } catch (e: Throwable) {
        Log.w("DordavelWebHints", "cn proxy failed: ${e.message}")
        promise.resolve(false)
      }
    }.runOnQueue(Queues.MAIN)

    // 중국 인식 OFF — 프록시 오버라이드 제거. 지원하지 않는 버전이면 바로 true.
    AsyncFunction("clearCnProxy") { promise: Promise ->
      if (!WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) { promise.resolve(true); return@AsyncFunction }
      try {
        // Clearing removes the override for every WebView in the process, not just one view.
        ProxyController.getInstance().clearProxyOverride({ it.run() }, { promise.resolve(true) })
      } catch (e: Throwable) {
        Log.w("DordavelWebHints", "cn proxy clear failed: ${e.message}")
        promise.resolve(false)
      }
    }.runOnQueue(Queues.MAIN)
  }

  /**
   * Searches depth-first with children in index order and returns the first WebView it meets, so a
   * view holding several WebViews only ever affects the first; returns null when there are none.
   */
  private fun findWebView(v: View): WebView? {
    if (v is WebView) return v
    if (v is ViewGroup) {
      for (i in 0 until v.childCount) {
        findWebView(v.getChildAt(i))?.let { return it }
      }
    }
    return null
  }

  /** 1688 쿠키를 대륙(CN) 값으로 맞춘다. 이미 CN 이면 아무것도 하지 않고 false, 쿠키를 썼으면 true. */
  private fun mainland(): Boolean = try {
    val cm = CookieManager.getInstance()
    val url = "https://www.1688.com"
    // orEmpty turns a missing cookie header into an empty string, so the regex finds no match and
    // the CN cookies get written.
    val cur = cm.getCookie(url).orEmpty()
    // The (^|; ) anchor keeps a longer name that ends in oversearegion from matching; for example
    // "a=1; oversearegion=CN; x=2" yields CN.
    val oversea = Regex("(?:^|; )oversearegion=([^;]*)").find(cur)?.groupValues?.get(1)
    if (oversea == "CN") {
      false
    } else {
      listOf("oversearegion=CN", "oversealanguage=zh", "overseacurrency=CNY", "overseacountries=CN").forEach {
        // Each cookie is scoped to all of .1688.com for 31536000 seconds (365 days) and is sent
        // only over HTTPS.
        cm.setCookie(url, "$it; Domain=.1688.com; Path=/; Max-Age=31536000; Secure")
      }
      // flush writes the new cookies to persistent storage so they survive a process restart.
      cm.flush()
      true
    }
  } catch (e: Throwable) {
    // Any failure counts as "not written", so applyDesktopHints leaves "cn" out instead of failing
    // the whole call.
    false
  }

  private fun applyDesktopHints(web: WebView): String {
    val applied = mutableListOf<String>()
    try {
      // 1688 대륙 쿠키. 이미 대륙이면 no-op.
      if (mainland()) applied.add("cn")
      // X-Requested-With header 를 어떤 origin 에도 보내지 않는다.
      if (WebViewFeature.isFeatureSupported(WebViewFeature.REQUESTED_WITH_HEADER_ALLOW_LIST)) {
        WebSettingsCompat.setRequestedWithHeaderOriginAllowList(web.settings, emptySet())
        applied.add("xrw")
      }
      if (WebViewFeature.isFeatureSupported(WebViewFeature.USER_AGENT_METADATA)) {
        // Chrome major 를 WebView UA 의 Chrome/<major> 에서 뽑는다. 없으면 기본값 124.
        val ua = web.settings.userAgentString.orEmpty()
        val major = Regex("Chrome/(\\d+)").find(ua)?.groupValues?.get(1) ?: "124"
        // Unless the UA string contains "Windows NT", the reported platform is macOS with platform
        // version 14.0.0.
        val isWindows = ua.contains("Windows NT")
        val brands = listOf(
          UserAgentMetadata.BrandVersion.Builder()
            .setBrand("Chromium").setMajorVersion(major).setFullVersion("$major.0.0.0").build(),
          UserAgentMetadata.BrandVersion.Builder()
            .setBrand("Google Chrome").setMajorVersion(major).setFullVersion("$major.0.0.0").build(),
          UserAgentMetadata.BrandVersion.Builder()
            .setBrand("Not-A.Brand").setMajorVersion("99").setFullVersion("99.0.0.0").build()
        )
        // 데스크톱 platform — UA 가 Windows 면 "Windows", 아니면 "macOS".
        val meta = UserAgentMetadata.Builder()
          .setBrandVersionList(brands)
          .setFullVersion("$major.0.0.0")
          .setPlatform(if (isWindows) "Windows" else "macOS")
          .setPlatformVersion(if (isWindows) "15.0.0" else "14.0.0")
          .setArchitecture("x86")
          .setModel("")
          .setMobile(false)
          .setBitness(64)
          .setWow64(false)
          .build()
        WebSettingsCompat.setUserAgentMetadata(web.settings, meta)
        applied.add("uach")
      }
    } catch (e: Throwable) {
      Log.w("DordavelWebHints", "desktop hints failed: ${e.message}")
      // Any exception returns "error:" plus the message and drops the tags collected so far, even
      // though earlier steps such as the cookie write have already taken effect.
      return "error:${e.message ?: ""}"
    }
    // Tags are joined in a fixed order, e.g. "cn,xrw,uach". "unsupported" also covers the case
    // where the cookies were already CN and neither feature is available.
    return if (applied.isEmpty()) "unsupported" else applied.joinToString(",")
  }
}
