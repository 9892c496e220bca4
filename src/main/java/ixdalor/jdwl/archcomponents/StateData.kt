/*
 * Mutable holder for one state event: ids plus int, string and boolean payloads.
 */
package ixdalor.jdwl.archcomponents

data class StateData(var id: Int = 0, var stringId: String = "",
                      var intPayload: Int = 0, var stringPayload: String = "",
                      var booleanPayload: Boolean = false)
