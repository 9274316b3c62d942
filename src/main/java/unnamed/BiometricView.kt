package unnamed

/**
 * The biometric step as BiometricViewModel sees it; BiometricLoginFragment implements it as DoctorView.
 */
typealias BiometricView = DoctorView
