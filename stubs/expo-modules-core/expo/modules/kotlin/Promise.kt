// Stand-in for expo-modules-core (the Expo modules runtime that hosts this module): the Promise
// that an async function settles. The host hands in its own implementation.
package expo.modules.kotlin

fun interface Promise {
  fun resolve(value: Any?)
}
