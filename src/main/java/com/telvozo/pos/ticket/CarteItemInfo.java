package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.SerializerRead;

/**
 * One product of a carte. From the parser it names the product by its remote reference; from the
 * database by its local id.
 */
public class CarteItemInfo {

    private int id_carte;
    private String ref_item;
    private int id_item;
    private double price;

    public CarteItemInfo(int id_carte, String ref_item, double price) {
        this.id_carte = id_carte;
        this.ref_item = ref_item;
        this.price = price;
    }

    public int getId_carte() {
        return id_carte;
    }

    public void setId_carte(int id_carte) {
        this.id_carte = id_carte;
    }

    public String getRef_item() {
        return ref_item;
    }

    public int getId_item() {
        return id_item;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Reads id_carte, id_item, price.
     */
    public static SerializerRead getSerializerRead() {
        return new SerializerRead() {
            @Override
            public Object readValues(DataRead dr) throws BasicException {
                CarteItemInfo item = new CarteItemInfo(dr.getInt(1), null, dr.getDouble(3));
                item.id_item = dr.getInt(2);
                return item;
            }
        };
    }
}
