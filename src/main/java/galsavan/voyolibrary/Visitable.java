package galsavan.voyolibrary;

interface Visitable {
    void accept(VoyoDatabase visitor);
}
