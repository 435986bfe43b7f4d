// Stand-in for expo-modules-core (the Expo modules runtime that hosts this module): the queues a
// function can be told to run on.
package expo.modules.kotlin.functions

enum class Queues {
  MAIN
}
