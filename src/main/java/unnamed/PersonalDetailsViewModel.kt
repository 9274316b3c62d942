package unnamed

/**
 * The card-details view model under the name its adapters use.
 */
typealias PersonalDetailsViewModel = MedCardViewModel3
