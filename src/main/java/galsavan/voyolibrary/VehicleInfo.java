/*
 * Holds a vehicle's make, model, year, name, VIN and eight reference images, built from make,
 * model and year, around a VoyoDevice, or by decoding an integer list. Decoding resolves make and
 * model ids through VoyoDatabase and starts an asynchronous fetch for each image id. Fetched
 * images arrive later through imageReceived, which fills the matching slot and notifies listeners;
 * allImagesLoaded tells readers when all eight slots are filled.
 */
package galsavan.voyolibrary;

import android.graphics.Bitmap;

import java.util.List;

import galsavan.voyolibrary.Enumerations.DoorConfiguration;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Server.ParseHelper;

@SuppressWarnings("unused")
public class VehicleInfo extends VoyoNotifier<VehicleInfo, VoyoError> implements ImageListener {
    private final VoyoDevice    voyoDevice; // if null then general Make and Model and Year
    private final Bitmap[]      images = new Bitmap[8];

    private String      make;
    private String      model;
    private int         year;
    private int         id;
    private String      name;
    private String      vin;
    private DoorConfiguration doorConfiguration;

    /**
     * Parallel to images: slot i holds the id whose bitmap belongs in images[i], which is how
     * imageReceived finds the slot.
     */
    private final int[] imageIds    = new int[8];

    VehicleInfo(String make, String model, int year)
    {
        voyoDevice = null;
        this.make = make;
        this.model = model;
        this.year = year;
        // The name is the year, a space and the model, so year 2015 and model "X" give "2015 X".
        name = this.year + " " + this.model;
    }

    VehicleInfo(VoyoDevice voyoDevice)
    {
        // Only the device is set here; the other fields stay null or zero until parseData or
        // copyFrom fills them.
        this.voyoDevice = voyoDevice;
    }

    void loadImage(int index, int imageId)
    {
        imageIds[index] = imageId;
        // Whatever fetchImageAsync returns at once is stored; the slot can be overwritten later
        // when imageReceived delivers this id.
        images[index] = HttpImageHelper.fetchImageAsync(imageId, this);
    }

    VehicleInfo(List<Integer>   data)
    {
        voyoDevice = null;
        parseData(data);
    }

    void parseData(List<Integer>    data)
    {                                                // POSITION | BYTE TYPE  | DESCRIPTION
        // Offsets are indexes into data and the second argument to ParseHelper is an element
        // count. The name is read last because its start comes from data[0] and its length from
        // data[62], and that read needs at least 63 elements.
        int name_offset         = data.get(0);              // 0        0
        vin                     = ParseHelper.multChar( 1,17,data);   // 1        0-16
        VoyoDatabase db         = VoyoDatabase.getInstance();
        make                    = db.getMakeById(ParseHelper.multInt(18,2,data));       // 18       0-1         ID INT
        model                   = db.getModelById(ParseHelper.multInt(20,4,data));      // 20       0-3         ID INT
        year                    = ParseHelper.multInt(24,2,data);     // 24       0-1
        loadImage(0, ParseHelper.multInt(26,4, data));        // 26      0-3
        loadImage(1, ParseHelper.multInt(30,4, data));        // 30      0-3
        loadImage(2, ParseHelper.multInt(34,4, data));        // 34      0-3
        loadImage(3, ParseHelper.multInt(38,4, data));        // 38      0-3
        loadImage(4, ParseHelper.multInt(42,4, data));        // 42      0-3
        loadImage(5, ParseHelper.multInt(46,4, data));        // 46      0-3
        loadImage(6, ParseHelper.multInt(50,4, data));        // 50      0-3
        loadImage(7, ParseHelper.multInt(54,4, data));        // 54      0-3
        id                      = ParseHelper.multInt(58,4,data);     // 58       0-3         ID INT
        name                    = ParseHelper.multChar(name_offset, data.get(62),data);    // 62       0-#
        // One notification once all fields are set, though image fetches may still be pending.
        notifyWithMeta(VoyoError.SUCCESS);
    }

    /**
     * Copies only make, model, year and name; vin, id, door configuration and images keep their
     * current values.
     */
    void copyFrom(VehicleInfo other)
    {
        make = other.make;
        model = other.model;
        year = other.year;
        name = other.name;
        notifyWithMeta(VoyoError.SUCCESS);
    }

    /**
     * Needs non-empty make and model and a non-zero year; vin, name and images are not checked.
     */
    boolean hasCompleteInfo()
    {
        return make != null && !make.isEmpty() &&
               model != null && !model.isEmpty() && year != 0;
    }

    public synchronized boolean allImagesLoaded()
    {
        for (Bitmap b : images)
            if (b == null)
               return false;
        return true;
    }

    public DoorConfiguration getDoorConfiguration()
    {
        return doorConfiguration;
    }

    public Bitmap getFuseBoxImage()
    {
        return images[1];
    }

    public int getId()
    {
        return id;
    }

    public String getMake()
    {
        return make;
    }

    public String getModel()
    {
        return model;
    }

    public String getName()
    {
        return name;
    }

    public Bitmap   getObdPortImage()
    {
        return images[0];
    }

    public Bitmap getPostImmobilizerImage()
    {
        return images[3];
    }

    public Bitmap getPostSAPImage()
    {
        return images[5];
    }

    public Bitmap getPostSSImage()
    {
        return images[7];
    }

    public Bitmap getPreImmobilizerImage()
    {
        return images[2];
    }

    public Bitmap getPreSAPImage()
    {
        return images[4];
    }

    public Bitmap getPreSSImage()
    {
        return images[6];
    }

    public String getVIN()
    {
        return vin;
    }

    public VoyoDevice getVoyoDevice()
    {
        return voyoDevice;
    }

    public int getYear()
    {
        return year;
    }

    @Override
    public void imageReceived(int imageId, Bitmap image)
    {
        // Every slot holding this id is filled, with one notification per match, so an id in two
        // slots notifies twice; an unknown id changes nothing.
        for (int i = 0; i < imageIds.length; ++i)
        {
            if (imageId == imageIds[i])
            {
                images[i] = image;
                notifyWithMeta(VoyoError.SUCCESS);
            }
        }
    }
}
