package galsavan.voyolibrary;

import java.util.List;

import galsavan.voyolibrary.Server.ParseHelper;

class TaggedString implements Visitable {
    private int code;
    private String text;

    TaggedString(List<Integer> attrs) {
        int size = attrs.get(0);
        this.code = ParseHelper.multInt(1, 2, attrs);
        this.text = ParseHelper.multChar(size, attrs.get(3), attrs);
    }

    @Override
    public void accept(VoyoDatabase visitor) {
        visitor.storeMake(this.code, this.text);
    }

    @Override
    public String toString() {
        return TaggedString.class.getSimpleName() + ": " + this.text;
    }
}
