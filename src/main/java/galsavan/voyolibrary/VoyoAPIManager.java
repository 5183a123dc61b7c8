/*
 * Declares a class-name constant and the Callback interface that receives the VoyoAPI instance
 * once it is ready.
 */
package galsavan.voyolibrary;

class VoyoAPIManager
{
    public final static String      simpleName = VoyoAPIManager.class.getSimpleName();

    @SuppressWarnings("SameParameterValue")
    public interface                Callback
    {
        void    onVoyoAPIReady(VoyoAPI api);
    }
}
