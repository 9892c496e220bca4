package ixdalor.jdwl.models.livedatas

/**
 * What the timeline view models post for an alarm: the class code, the station to get off at and
 * the alarm's hour and minute as text (not zero-padded).
 */
data class ResultSusunAlarmKA(
    var intKodeKelas: Int = 0,
    var stringNamaStasiun: String = "",
    var stringJamSetel: String = "",
    var stringMenitSetel: String = ""
)
