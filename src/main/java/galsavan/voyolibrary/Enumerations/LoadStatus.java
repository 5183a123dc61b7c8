/*
 * Names the states of a load: loading, completed, failed or deleted.
 */
package galsavan.voyolibrary.Enumerations;

public enum LoadStatus {
    Loading,
    Completed,
    Failed,
    Deleted;
}
