/*
 * Binds a filename to a Place, so callers save and load one value without picking Disc methods
 * themselves.
 */
package com.raldenix.vk_parser.core.disc;

import java.io.Serializable;

public class StoredObject<TObject extends Serializable> implements Serializable {

    private final String filename;
    private final Place place;

    public StoredObject(String filename, Place place){

        this.filename = filename;
        this.place = place;
    }

    public void save(TObject object){
        // Any place other than CACHE goes to the files directory, so LOCAL and a null place both
        // end up there.
        if (place == Place.CACHE)
            Disc.saveObjectToCache(object, filename);
        else
            Disc.saveObjectToLocal(object, filename);
    }

    public TObject load(TObject elseValue){
        if (place == Place.CACHE)
            return Disc.loadObjectFromCache(filename, elseValue);
        else
            return Disc.loadObjectFromLocal(filename, elseValue);
    }
}
