// Stand-in for expo-modules-core (the Expo modules runtime that hosts this module): the app context
// a module reaches its views through. It is given the React root view.
package expo.modules.kotlin

import android.view.View

class AppContext(val rootView: View) {
  /** Resolves a React view tag as React Native does here: the view under the root whose id is the tag. */
  inline fun <reified T : View> findView(viewTag: Int): T? = rootView.findViewById<View>(viewTag) as? T
}
