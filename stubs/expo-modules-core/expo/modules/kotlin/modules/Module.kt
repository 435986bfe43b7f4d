// Stand-in for expo-modules-core (the Expo modules runtime that hosts this module): the base class
// of a native module. The host gives it its app context, then takes its definition.
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext

abstract class Module {
  lateinit var appContext: AppContext

  abstract fun definition(): ModuleDefinitionData
}
