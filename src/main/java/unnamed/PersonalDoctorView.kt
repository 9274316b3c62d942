package unnamed

/** PersonalDoctorActivity as its view model (ItemsViewModel) sees it: the screen's back action. */
typealias PersonalDoctorView = BackPressHandler3
