package unnamed

/**
 * The name the selection step uses for the count picker.
 */
typealias CounterDialog = CountPickerDialog
