package app.net.locale;

import java.util.Locale;

/**
 * Builds an Accept-Language header value from the default locale.
 */
public final class AcceptLanguageHeader {

    public static String getAcceptLanguage() {
        Locale currentLocale = Locale.getDefault();
        String language = currentLocale.getLanguage();
        String country = currentLocale.getCountry();
        // For the default locale it_IT this gives "it-IT;q=1"; only the single default locale is
        // listed, always with q=1.
        StringBuilder sb = new StringBuilder();
        sb.append(language);
        // A locale without a country gives the language alone, e.g. "it;q=1".
        if (!country.isEmpty()) {
            sb.append("-");
            sb.append(country);
        }
        sb.append(";q=1");
        return sb.toString();
    }
}
