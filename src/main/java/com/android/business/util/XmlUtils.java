package com.android.business.util;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.ByteArrayInputStream;

/**
 * Reads the platform's XML answers into the XStream-annotated beans of dpsdk.entity.
 */
public final class XmlUtils {

    private XmlUtils() {
    }

    /**
     * The document's root element is read as the given bean, whatever its name. Elements the bean
     * does not map are skipped, and only types of the business library may be created. Returns
     * null when the bytes are empty or not a document of the bean's shape.
     */
    @SuppressWarnings("unchecked")
    public static <T> T toBean(Class<T> clazz, byte[] xml) {
        if (xml == null || xml.length == 0) {
            return null;
        }
        try {
            // A new XStream is made per call, so the root alias set below never carries over
            // between calls or threads.
            DomDriver driver = new DomDriver("UTF-8");
            XStream xStream = new XStream(driver);
            xStream.processAnnotations(clazz);
            xStream.ignoreUnknownElements();
            xStream.allowTypesByWildcard(new String[]{"com.android.business.**"});
            HierarchicalStreamReader reader = driver.createReader(new ByteArrayInputStream(xml));
            try {
                // The alias must be registered after the reader is open, since that is when the
                // root's name is known, and before unmarshal. This is what lets any root name map
                // to clazz.
                xStream.alias(reader.getNodeName(), clazz);
                return (T) xStream.unmarshal(reader);
            } finally {
                reader.close();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
