/*
 * Keeps the current terms text and its id, first loaded from the database and then refreshed by a
 * download task. update replaces both values and notifies listeners with SUCCESS. termsCallback,
 * when run by the database, stores this object.
 */
package galsavan.voyolibrary;

import galsavan.voyolibrary.Enumerations.VoyoError;

public class VoyoTerms extends VoyoNotifier <VoyoTerms, VoyoError> {

    String terms = "";
    int id = 0;

    Visitable termsCallback = new Visitable() {

        @Override
        public void accept(VoyoDatabase vdb) {
            vdb.storeTerms(VoyoTerms.this);
        }

        @Override
        public String toString() {
            return VoyoTerms.this.toString();
        }
    };

    VoyoTerms (VoyoDatabase vdb) {
        vdb.loadTerms(this);
        // Starts after loadTerms, so the task receives whatever id loadTerms left, or 0 if it set
        // none.
        new TermsDownloadTask(this, vdb).execute(id);
    }

    void update(int ID, String theTerms){
        this.id = ID;
        this.terms = theTerms;
        notifyWithMeta(VoyoError.SUCCESS);
    }

    public int getID() {
        return this.id;
    }

    public String getTerms() {
        return this.terms;
    }


    @Override
    public String toString() {
        return "VoyoTerms {ID=" + id +"}";
    }
}
