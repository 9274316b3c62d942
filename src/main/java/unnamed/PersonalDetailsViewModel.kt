package unnamed

/**
 * The card-details view model under the name its adapters use.
 */
typealias PersonalDetailsViewModel = MedCardViewModel3

/** The saved addresses that the card's address field offers, as its adapter reads them. */
val PersonalDetailsViewModel.insurances get() = getInsurances()
