package galsavan.voyolibrary;

import java.util.List;

import galsavan.voyolibrary.Server.ParseHelper;

class TaggedRecord implements Visitable {
    private int flags;
    private int id;
    private String label;

    TaggedRecord(List<Integer> attrs) {
        int size = attrs.get(0);
        this.flags = ParseHelper.multInt(1, 2, attrs);
        this.id = ParseHelper.multInt(3, 4, attrs);
        int index = 7;
        this.label = ParseHelper.multChar(size, attrs.get(index), attrs);
    }

    @Override
    public void accept(VoyoDatabase visitor) {
        visitor.storeModel(this.flags, this.id, this.label);
    }

    @Override
    public String toString() {
        return TaggedRecord.class.getSimpleName() + ": " + this.label;
    }

}
