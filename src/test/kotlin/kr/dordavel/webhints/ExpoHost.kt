package kr.dordavel.webhints

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import expo.modules.kotlin.AppContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Does the Expo host's part under Robolectric: a React root view holding a layout with a WebView
 * and an empty view, each with its view tag as id; the module given an AppContext on that root; its
 * definition found under its name; functions called by name as the app's JavaScript would.
 */
class ExpoHost {
  private val context = RuntimeEnvironment.getApplication()
  val webView = WebView(context).apply { id = WEBVIEW_TAG }
  private val root = FrameLayout(context).apply {
    addView(LinearLayout(context).apply { id = LAYOUT_TAG; addView(webView) })
    addView(View(context).apply { id = EMPTY_TAG })
  }
  private val module = DordavelWebHintsModule().apply { appContext = AppContext(root) }
  private val modules = listOf(module.definition()).associateBy { it.name }
  private val hints = modules.getValue("DordavelWebHints")

  /** Calls [function] with [args], runs the main looper, and returns the value its Promise resolved to. */
  fun call(function: String, vararg args: Any?): Any? {
    val resolved = mutableListOf<Any?>()
    hints.callAsync(function, args.toList()) { resolved.add(it) }
    shadowOf(Looper.getMainLooper()).idle()
    return resolved.single()
  }

  companion object {
    const val WEBVIEW_TAG = 11
    const val LAYOUT_TAG = 12
    const val EMPTY_TAG = 13
  }
}
