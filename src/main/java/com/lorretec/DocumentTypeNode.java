/*
 * Writes one XML declaration to a Writer, DOCTYPE or NOTATION, chosen by kind. The one-argument
 * constructor builds the DOCTYPE form from a name only. The three-argument constructor builds the
 * NOTATION form with optional public and system identifiers.
 */
package com.lorretec;

import java.io.IOException;
import java.io.Writer;

public class DocumentTypeNode extends XmlNode {

    // 0 writes a DOCTYPE declaration, 1 a NOTATION declaration
    public final int kind;
    public String name;
    public Object systemId;
    public Object publicId;

    public DocumentTypeNode(String name) {
        super();
        kind = 0;
        // The DOCTYPE constructor assigns nodeType after the no-argument super call, while the
        // NOTATION constructor passes 14 to super instead.
        nodeType = 11;
        this.name = name;
    }

    public DocumentTypeNode(String name, String publicId, String systemId) {
        super(14);
        kind = 1;
        this.name = name;
        this.publicId = publicId;
        this.systemId = systemId;
    }

    @Override
    public void writeTo(Writer writer) throws IOException {
        switch (kind) {
            // Any kind other than 0 takes this NOTATION branch, which is kind 1 from the
            // three-argument constructor.
            default:
                writer.write("<!NOTATION ");
                writer.write(this.name);
                if (this.publicId != null) {
                    writer.write(" PUBLIC \"");
                    // The identifier fields are typed Object but are cast to String here, so a
                    // non-String value stored in them later throws ClassCastException.
                    writer.write((String) this.publicId);
                    writer.write('\"');
                } else if (this.systemId != null) {
                    writer.write(" SYSTEM");
                }
                if (this.systemId != null) {
                    writer.write(" \"");
                    writer.write((String) this.systemId);
                    writer.write('\"');
                }
                writer.write('>');
                break;
            case 0:
                writer.write("<!DOCTYPE ");
                // A null or empty name writes only "<!DOCTYPE >"; name n gives "<!DOCTYPE n>".
                if (this.name != null && this.name.length() > 0) {
                    writer.write(this.name);
                }
                writer.write('>');
        }
    }
}
