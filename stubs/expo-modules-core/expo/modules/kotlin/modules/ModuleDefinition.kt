// Stand-in for expo-modules-core (the Expo modules runtime that hosts this module): the module
// definition DSL, for the two arities the module uses, and the entry the host calls a function by.
package expo.modules.kotlin.modules

import expo.modules.kotlin.Promise
import expo.modules.kotlin.functions.AsyncFunctionComponent

fun ModuleDefinition(block: ModuleDefinitionData.() -> Unit) = ModuleDefinitionData().apply(block)

@Suppress("FunctionName", "UNCHECKED_CAST")
class ModuleDefinitionData {
  var name: String? = null
    private set
  private val functions = mutableMapOf<String, AsyncFunctionComponent>()

  fun Name(name: String) {
    this.name = name
  }

  fun <R, P0> AsyncFunction(name: String, body: (P0) -> R) =
    add(AsyncFunctionComponent(name, 1) { body(it[0] as P0) })

  fun <R, P0, P1, P2> AsyncFunction(name: String, body: (P0, P1, P2) -> R) =
    add(AsyncFunctionComponent(name, 3) { body(it[0] as P0, it[1] as P1, it[2] as P2) })

  private fun add(function: AsyncFunctionComponent) = function.also { functions[it.name] = it }

  /** The host's entry: calls the function [function] with the JavaScript [args]. */
  fun callAsync(function: String, args: List<Any?>, promise: Promise) =
    functions.getValue(function).call(args, promise)
}
