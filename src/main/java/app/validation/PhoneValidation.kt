package app.validation

/**
 * nineDigitsRegex has no anchors, so find matches nine digits anywhere, while matches needs the
 * whole input.
 */
object PhoneValidation {
    /**
     * Optional "00" or "+" prefix, a digit from 1 to 9, then 9 to 16 digits,
     * each digit optionally followed by whitespace.
     */
    @JvmField
    val internationalPhoneRegex = """^(00|\+){0,1}[1-9]{1}([0-9][\s]*){9,16}$""".toRegex()

    /**
     * Nine digits, each optionally followed by whitespace.
     */
    @JvmField
    val nineDigitsRegex = """([0-9][\s]*){9}""".toRegex()
}
