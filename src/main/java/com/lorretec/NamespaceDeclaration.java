package com.lorretec;

/**
 * An xmlns attribute. The flag p is true only for the default namespace, which has no prefix.
 */
public class NamespaceDeclaration extends XmlAttribute {
    public boolean p = false;
    //有前缀
    public NamespaceDeclaration(String prefix,String namespace){
        super("xmlns",prefix,namespace);
        this.p=false;
    }
    //无前缀
    public NamespaceDeclaration(String namespace){
        super("xmlns","",namespace);
        this.p=true;
    }

    @Override
    public String toString() {
        // Example: new NamespaceDeclaration("urn:x") prints xmlns='urn:x'.
        if(this.p){
            return "xmlns='"+this.value+"'";
        }else{
            return "xmlns:"+(this.p? "" :this.name.getLocalPart())+"='"+this.value+"'";
        }
    }
}
