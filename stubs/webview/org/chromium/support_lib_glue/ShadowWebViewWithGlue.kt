// Stand-in for the WebView APK's side of android.webkit.WebView under Robolectric: a shadow whose
// WebView class loader holds the support-library glue stand-in, so that androidx.webkit finds it.
package org.chromium.support_lib_glue

import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

@Implements(WebView::class)
class ShadowWebViewWithGlue : ShadowWebView() {
  companion object {
    @JvmStatic
    @Implementation
    fun getWebViewClassLoader(): ClassLoader = SupportLibReflectionUtil::class.java.classLoader!!
  }
}
