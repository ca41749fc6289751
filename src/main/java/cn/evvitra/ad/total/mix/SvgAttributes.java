package cn.evvitra.ad.total.mix;

import java.util.HashSet;
import java.util.Set;

/**
 * The conditional processing attributes of an element (requiredFeatures, requiredExtensions,
 * systemLanguage, requiredFormats).
 */
public interface SvgAttributes {

    Set getRequiredFeatures();

    Set getRequiredExtensions();

    Set getRequiredLanguages();

    String getSystemLanguage();

    Set getRequiredFormats();

    void setRequiredFeatures(HashSet value);

    void setRequiredExtensions(HashSet value);

    void setRequiredLanguages(HashSet value);

    void setSystemLanguage(String value);

    void setRequiredFormats(HashSet value);
}
