// Stand-in for expo-modules-core (the Expo modules runtime that hosts this module): one async
// function of a module definition, as the host calls it.
package expo.modules.kotlin.functions

import android.os.Handler
import android.os.Looper
import expo.modules.kotlin.Promise

class AsyncFunctionComponent(
  val name: String,
  private val parameterCount: Int,
  private val body: (List<Any?>) -> Any?
) {
  private var queue: Queues? = null

  fun runOnQueue(queue: Queues) = apply { this.queue = queue }

  /**
   * A body that takes one parameter more than [args] gets [promise] as its last parameter and
   * settles it itself; otherwise its return value resolves [promise].
   */
  fun call(args: List<Any?>, promise: Promise) {
    val run = Runnable {
      if (parameterCount == args.size + 1) body(args + promise) else promise.resolve(body(args))
    }
    if (queue == Queues.MAIN) Handler(Looper.getMainLooper()).post(run) else run.run()
  }
}
