// Stand-in for the WebView APK's support-library glue (the browser engine behind
// android.webkit.WebView), which androidx.webkit loads by reflection from WebView's class loader.
// It answers only the calls the module's jobs reach and keeps what it is given, for Robolectric runs.
package org.chromium.support_lib_glue

import android.webkit.WebSettings
import android.webkit.WebView
import java.lang.reflect.InvocationHandler
import java.util.WeakHashMap
import java.util.concurrent.Executor

object SupportLibReflectionUtil {
  /** The features this WebView offers. Shrunk before androidx.webkit first reads it, it plays an older WebView. */
  @JvmField
  val features = mutableSetOf(
    "DOCUMENT_START_SCRIPT:1",
    "PROXY_OVERRIDE:3",
    "PROXY_OVERRIDE_REVERSE_BYPASS",
    "REQUESTED_WITH_HEADER_ALLOW_LIST",
    "USER_AGENT_METADATA"
  )

  /** Per WebSettings: the X-Requested-With origin allow-list and the user-agent metadata map. */
  private val settings = WeakHashMap<WebSettings, MutableMap<String, Any?>>()

  /** Per WebView: each document-start script with its origin rules, in the order added. */
  @JvmField
  val scripts = WeakHashMap<WebView, MutableList<Pair<String, List<String>>>>()

  class ProxyOverride(val rules: List<List<String>>, val bypassRules: List<String>, val reverseBypass: Boolean)

  /** The process-wide proxy override, or null when none is set. */
  @JvmStatic
  var proxyOverride: ProxyOverride? = null

  private fun handler(answer: (String, Array<Any?>) -> Any?) =
    InvocationHandler { _, method, args -> answer(method.name, args ?: emptyArray()) }

  private fun unsupported(method: String): Nothing = throw UnsupportedOperationException(method)

  private val converter = handler { method, args ->
    if (method != "convertSettings") unsupported(method)
    val state = settings.getOrPut(args[0] as WebSettings) { mutableMapOf() }
    handler { call, values ->
      when (call) {
        "setRequestedWithHeaderOriginAllowList" -> state.put("allowList", values[0])
        "getRequestedWithHeaderOriginAllowList" -> state["allowList"]
        "setUserAgentMetadataFromMap" -> state.put("userAgentMetadata", values[0])
        "getUserAgentMetadataMap" -> state["userAgentMetadata"]
        else -> unsupported(call)
      }
    }
  }

  private fun webView(web: WebView) = handler { method, args ->
    if (method != "addDocumentStartJavaScript") unsupported(method)
    @Suppress("UNCHECKED_CAST")
    val rules = (args[1] as Array<String>).toList()
    scripts.getOrPut(web) { mutableListOf() }.add(args[0] as String to rules)
    handler { call, _ -> unsupported(call) }
  }

  private val proxyController = handler { method, args ->
    // Each call records the change, then runs its listener through the executor it came with.
    val listener = when (method) {
      "setProxyOverride" -> {
        @Suppress("UNCHECKED_CAST")
        val rules = (args[0] as Array<Array<String>>).map { it.toList() }
        @Suppress("UNCHECKED_CAST")
        val bypass = (args[1] as Array<String>).toList()
        proxyOverride = ProxyOverride(rules, bypass, args.size > 4 && args[4] as Boolean)
        2
      }
      "clearProxyOverride" -> {
        proxyOverride = null
        0
      }
      else -> unsupported(method)
    }
    (args[listener + 1] as Executor).execute(args[listener] as Runnable)
  }

  @JvmStatic
  fun createWebViewProviderFactory(): InvocationHandler = handler { method, args ->
    when (method) {
      "getSupportedFeatures" -> features.toTypedArray()
      "getWebkitToCompatConverter" -> converter
      "createWebView" -> webView(args[0] as WebView)
      "getProxyController" -> proxyController
      else -> unsupported(method)
    }
  }
}
