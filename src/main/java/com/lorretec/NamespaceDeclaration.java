package com.lorretec;

/**
 * An xmlns attribute. The flag isDefault is true only for the default namespace, which has no
 * prefix.
 */
public class NamespaceDeclaration extends XmlAttribute {
    public boolean isDefault = false;
    //有前缀
    public NamespaceDeclaration(String prefix,String namespace){
        super("xmlns",prefix,namespace);
        this.isDefault=false;
    }
    //无前缀
    public NamespaceDeclaration(String namespace){
        super("xmlns","",namespace);
        this.isDefault=true;
    }

    @Override
    public String toString() {
        // Example: new NamespaceDeclaration("urn:x") prints xmlns='urn:x'.
        if(this.isDefault){
            return "xmlns='"+this.value+"'";
        }else{
            return "xmlns:"+(this.isDefault? "" :this.name.getLocalPart())+"='"+this.value+"'";
        }
    }
}
