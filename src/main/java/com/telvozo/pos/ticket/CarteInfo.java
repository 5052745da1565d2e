package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.SerializerRead;

import java.util.ArrayList;
import java.util.List;

/**
 * A carte: the products a menu offers at one step, each with its price offset.
 */
public class CarteInfo {

    private int id;
    private String name;
    /**
     * Only the reader sets this, so a carte built with the constructor keeps it null.
     */
    private String sizeCarte;
    /**
     * Starts empty, and getCarteItems returns this same list, so callers add a carte's items to it
     * directly.
     */
    private final List<CarteItemInfo> carteItems = new ArrayList<>();

    public CarteInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getSizeCarte() {
        return sizeCarte;
    }

    public List<CarteItemInfo> getCarteItems() {
        return carteItems;
    }

    /**
     * Reads id, name, sizeCarte.
     */
    public static SerializerRead getSerializerRead() {
        return new SerializerRead() {
            @Override
            public Object readValues(DataRead dr) throws BasicException {
                // The columns in order are id, name and size.
                CarteInfo carte = new CarteInfo(dr.getInt(1), dr.getString(2));
                carte.sizeCarte = dr.getString(3);
                return carte;
            }
        };
    }
}
