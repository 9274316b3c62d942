package unnamed

/**
 * The cards tab's view model under the name MedCardFragment asks for.
 */
typealias MedCardViewModel = MedCardViewModel2
