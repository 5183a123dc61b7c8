/*
 * Holds the title and description of a support feature as read-only text.
 */
package galsavan.voyolibrary;

public class DeviceSupportFeature {
    private static final String logTag = DeviceSupportFeature.class.getSimpleName();
    private String title;
    private String description;

    DeviceSupportFeature(String title, String description){
        // Null inputs become empty strings, so neither getter returns null.
        if(title==null) title="";
        if(description==null) description="";
        this.title=title;
        this.description=description;
    }
    public String getDescription(){return description;}
    public String getTitle(){return title;}
}
