/*
 * Describes a tiled image layer by a source string, either given as is or made by parsing XML from
 * a file or stream with JDOM2 and writing the document back out as text. Each constructor sets the
 * name and hides the layer; LhLayerList maps this class, and any subclass that no earlier test
 * matches, to type code 8.
 */
package com.lh.layers;

import android.util.Log;

import com.lh.LhEarthSurfaceView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;

import org.jdom2.Document;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;
import org.xml.sax.InputSource;

public class LhTiledImageLayer extends LhLayer {

    public LhTiledImageLayer(String source, String name) {
        setName(name);
        setSource(source);
        setHide(true);
    }

    /**
     * Copies the view's object id into the layer; a null view throws NullPointerException.
     */
    public LhTiledImageLayer(LhEarthSurfaceView lhearth, String source, String name) {
        setName(name);
        setSource(source);
        setHide(true);
        setLhearthId(lhearth.getStringValue("LhEarth.kvkey.objectId"));
    }



    /**
     * A parse failure is logged and then thrown to the caller as an IllegalArgumentException.
     */
    public LhTiledImageLayer(InputStream source, String name) {
        // Parsing finishes before the source is set, so a bad document leaves no half-built layer.
        setName(name);
        Document doc = load(source);
        setSource(XmlToString(doc));
        setHide(true);
    }



    /**
     * Works like the stream constructor but reads a file.
     */
    public LhTiledImageLayer(File file, String name) {
        setName(name);
        Document doc = load(file);
        setSource(XmlToString(doc));
        setHide(true);
    }

    /**
     * Any build failure, I/O or malformed XML, is logged under lhearthTag and then rethrown
     * wrapped.
     */
    private Document load(File file) {
        SAXBuilder sb = new SAXBuilder();
        // external entities resolve to empty content
        sb.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        Document doc = null;
        try {
            doc = sb.build(file);
        } catch (Exception ex) {
            Log.i("lhearthTag", ex.toString());
            throw new IllegalArgumentException(ex);
        }
        return doc;
    }

    private Document load(InputStream file) {
        SAXBuilder sb = new SAXBuilder();
        // external entities resolve to empty content
        sb.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        Document doc = null;
        try {
            doc = sb.build(file);
        } catch (Exception ex) {
            Log.i("lhearthTag", ex.toString());
            throw new IllegalArgumentException(ex);
        }
        return doc;
    }

    /**
     * An IOException during writing is only logged; whatever text was written, maybe none, becomes
     * the source.
     */
    private String XmlToString(Document doc){
        Format format = Format.getPrettyFormat();
        format.setEncoding("UTF-8");
        XMLOutputter xmlOut = new XMLOutputter();
        StringWriter out = new StringWriter();
        try {
            xmlOut.output(doc, out);
        }
        catch (IOException ex) {
            Log.i("lhearthTag", ex.toString());
        }
        return out.toString();
    }
}
