package unnamed

/** The rows of a card's personal-details form (MyInfoAdapter), keys of PersonalDetailsViewModel's hint helpers. */
enum class MyInfoField {
    NAME,
    LAST_NAME,
    SURNAME,
    PHONE,
    EMAIL,
    DOB,
    SEX,
    KINSHIP,
    ADDRESS,
    POLICY,
    BUTTON;
}
