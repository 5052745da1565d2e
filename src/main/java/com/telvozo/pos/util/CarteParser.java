/*
 * Turns one catalogue JSON object into the POS model. It first builds the product-category and
 * menu-category maps, then attaches each product and each menu to its category by id, collects the
 * custom item groups (cartes) found inside menus, and finally reads the option groups. The four
 * collections come back packed in an Object array that callers must index and cast: element 0 is
 * the product categories, 1 the menu categories, 2 the option groups and 3 the cartes. The
 * category maps must be filled before products and menus are read, because an item whose category
 * id has no entry is skipped.
 */
package com.telvozo.pos.util;

import com.telvozo.pos.ticket.CarteInfo;
import com.telvozo.pos.ticket.CarteItemInfo;
import com.telvozo.pos.ticket.CategoryInfo;
import com.telvozo.pos.ticket.MenuCarte;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.ticket.SupplementInfo;
import com.telvozo.pos.ticket.SupplementItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarteParser {

    /**
     * All five top-level sections must be present as JSON objects, because getJSONObject throws
     * JSONException otherwise, so a missing section aborts the whole parse instead of yielding an
     * empty collection.
     */
    public static Object[] parseCategories(JSONObject obj) {
        Object[] result = new Object[4];

        JSONObject dataCategories = obj.getJSONObject("categories");
        JSONObject dataCategories_Menus = obj.getJSONObject("categories_menu");
        JSONObject dataProducts = obj.getJSONObject("items");
        JSONObject dataMenus = obj.getJSONObject("menus");
        JSONObject dataOptions = obj.getJSONObject("options");

        List<CarteInfo> cartes = new ArrayList<>();
        // Keyed by idCat so that products can be attached by lookup; a repeated idCat replaces the
        // earlier category, and products then go to the one left in the map.
        HashMap<Integer, CategoryInfo> categories = new HashMap<>();
        HashMap<Integer, CategoryInfo> categoriesMenu = new HashMap<>();
        List<SupplementInfo> options = new ArrayList<>();
        // Holds the offsets of the menu being parsed; it is cleared for each menu.
        HashMap<String, Double> priceItems = new HashMap<>();

        // The JSON key of each entry is ignored, because the id comes from idCat inside the entry.
        Iterator<String> iteratorCategories = dataCategories.keys();
        while (iteratorCategories.hasNext()) {
            String key = iteratorCategories.next();
            JSONObject objCategory = dataCategories.getJSONObject(key);
            int idCat = objCategory.getInt("idCat");
            String nameCategory = objCategory.getString("name");
            int positionCategory = objCategory.getInt("position");
            CategoryInfo category = new CategoryInfo(idCat, nameCategory, positionCategory);
            categories.put(idCat, category);
        }

        Iterator<String> iteratorCategoriesMenu = dataCategories_Menus.keys();
        while (iteratorCategoriesMenu.hasNext()) {
            String key = iteratorCategoriesMenu.next();
            JSONObject objCategory = dataCategories_Menus.getJSONObject(key);
            // Menu categories take their id from idCatmenu and live in their own map, so the same
            // number can name both a product category and a menu category.
            int idCat = objCategory.getInt("idCatmenu");
            String nameCategory = objCategory.getString("name");
            int positionCategory = objCategory.getInt("position");
            CategoryInfo category = new CategoryInfo(idCat, nameCategory, positionCategory);
            categoriesMenu.put(idCat, category);
        }

        // Parse Products
        Iterator<String> iteratorProducts = dataProducts.keys();
        while (iteratorProducts.hasNext()) {
            String key = iteratorProducts.next();
            JSONObject objProduct = dataProducts.getJSONObject(key);

            int idCat = objProduct.getInt("idCat");
            String idproduct = objProduct.getString("idItem");
            int positionProduct = objProduct.getInt("position");
            String nameProduct = objProduct.getString("name");
            // The price is read as text and parsed, so "4.50" gives 4.5, and a non-numeric value
            // throws NumberFormatException and stops the whole parse.
            double priceProduct = Double.parseDouble(objProduct.getString("price"));
            // The feed carries no purchase price, so it is set to 0 for every product.
            double priceBuy = 0;
            String taxProduct = objProduct.getString("tax");
            boolean prepared = objProduct.getBoolean("cook");
            boolean sp = objProduct.getBoolean("available_on_the_spot");
            boolean emp = objProduct.getBoolean("available_takeaway");
            boolean lv = objProduct.getBoolean("available_delivery");

            // This is the same constructor the menu branch uses; the boolean after the three
            // availability flags is false here and true for menus.
            ProductInfoExt product = new ProductInfoExt(idproduct, nameProduct, priceBuy, priceProduct, idCat, taxProduct, positionProduct, sp, emp, lv, false, prepared);
            // Options are kept as the raw id strings from the array and are not linked to the
            // SupplementInfo objects built later.
            JSONArray productOptions = objProduct.getJSONArray("options");
            for (int i = 0; i < productOptions.length(); i++) {
                String idOption = productOptions.getString(i);
                product.getOptions().add(idOption);
            }

            // A product whose idCat has no category is built but ends up in none of the returned
            // collections.
            if (categories.get(idCat) != null) {
                categories.get(idCat).getProducts().add(product);
            }
        }

        // Parse Menus
        Iterator<String> iteratorMenus = dataMenus.keys();
        while (iteratorMenus.hasNext()) {
            String key = iteratorMenus.next();
            JSONObject objProduct = dataMenus.getJSONObject(key);

            int idCat = objProduct.getInt("idCatmenu");
            String idproduct = objProduct.getString("idMenu");
            int positionProduct = objProduct.getInt("position");
            String nameProduct = objProduct.getString("name");
            double priceProduct = Double.parseDouble(objProduct.getString("price"));
            String taxProduct = objProduct.getString("tax");
            boolean prepared = objProduct.getBoolean("cook");
            boolean sp = objProduct.getBoolean("available_on_the_spot");
            boolean emp = objProduct.getBoolean("available_takeaway");
            boolean lv = objProduct.getBoolean("available_delivery");

            // price_offset can be a JSON array or a JSON object, and both become string keys: for
            // the array ["0.5","1"] the keys are the indices "0" and "1", for an object they are
            // its own keys, and any other type fails the cast in the else branch with
            // ClassCastException.
            Object dataPriceItems = objProduct.get("price_offset");
            priceItems.clear();
            if (dataPriceItems instanceof JSONArray) {
                for (int i = 0; i < ((JSONArray) dataPriceItems).length(); i++) {
                    String idItemprice = String.valueOf(i);
                    Double itemPrice = Double.parseDouble(((JSONArray) dataPriceItems).getString(i));
                    priceItems.put(idItemprice, itemPrice);
                }
            } else {
                Iterator<String> iteratorPrices = ((JSONObject) dataPriceItems).keys();
                while (iteratorPrices.hasNext()) {
                    String idItemprice = iteratorPrices.next();
                    Double itemPrice = Double.parseDouble(((JSONObject) dataPriceItems).getString(idItemprice));
                    priceItems.put(idItemprice, itemPrice);
                }
            }

            // A present items_perso that is not a JSON object, such as an array, is skipped, and
            // the menu adds no cartes.
            if (objProduct.get("items_perso") instanceof JSONObject) {
                JSONObject dataCartes = objProduct.getJSONObject("items_perso");
                Iterator<String> iteratorCarte = dataCartes.keys();
                while (iteratorCarte.hasNext()) {
                    String keyCarte = iteratorCarte.next();
                    JSONObject objCarte = dataCartes.getJSONObject(keyCarte);

                    // Cartes go into one flat list shared by all menus, and each carte item
                    // records only its carte id.
                    int idCarte = objCarte.getInt("idCatperso");
                    String nameCarte = objCarte.getString("name");

                    CarteInfo carte = new CarteInfo(idCarte, nameCarte);
                    JSONArray dataCartesItem = objCarte.getJSONArray("items");
                    for (int i = 0; i < dataCartesItem.length(); i++) {
                        // Example: items ["0","2"] with price_offset ["0.5","1","2"] give offsets
                        // 0.5 and 2.
                        String idItemCarte = dataCartesItem.getString(i);
                        // Every carte item needs an entry in its menu's price_offset, or get
                        // returns null and doubleValue throws NullPointerException.
                        CarteItemInfo carteItem = new CarteItemInfo(idCarte, idItemCarte, priceItems.get(idItemCarte).doubleValue());
                        carte.getCarteItems().add(carteItem);
                    }
                    cartes.add(carte);
                }
            }

            double priceBuy = 0;
            ProductInfoExt product = new ProductInfoExt(idproduct, nameProduct, priceBuy, priceProduct, idCat, taxProduct, positionProduct, sp, emp, lv, true, prepared);
            JSONArray dataItems = objProduct.getJSONArray("items");
            for (int i = 0; i < dataItems.length(); i++) {
                JSONObject objItem = dataItems.getJSONObject(i);
                // Item ids arrive as strings and are parsed, so "12" becomes 12, and each
                // MenuCarte ties that id and its quantity to this menu's idMenu.
                int idItem = Integer.parseInt(objItem.getString("id"));
                int quantity = objItem.getInt("quantity");

                MenuCarte menuCarte = new MenuCarte(idproduct, idItem, quantity);
                product.getItems().add(menuCarte);
            }
            JSONArray productOptions = objProduct.getJSONArray("options");
            for (int i = 0; i < productOptions.length(); i++) {
                String idOption = productOptions.getString(i);
                product.getOptions().add(idOption);
            }

            // As with products, a menu whose idCatmenu has no menu category is left out of the
            // result.
            if (categoriesMenu.get(idCat) != null) {
                categoriesMenu.get(idCat).getProducts().add(product);

            }
        }

        // Parse Options
        Iterator<String> iteratorOptions = dataOptions.keys();
        while (iteratorOptions.hasNext()) {
            String keyOptions = iteratorOptions.next();
            // Only keys made of digits count as option groups, and every other key in options is
            // passed over.
            if (!isNumeric(keyOptions)) {
                continue;
            }
            JSONObject objGOption = dataOptions.getJSONObject(keyOptions);
            // The group id comes from the id field, not from the numeric key that passed the
            // filter.
            int idGOption = objGOption.getInt("id");
            String nameGOption = objGOption.getString("name");

            // Both keys must be present.
            int min_items = objGOption.getInt("min_items");
            int max_items = objGOption.getInt("max_items");

            // Item keys are not filtered like group keys: each must parse as an int, or
            // Integer.parseInt throws NumberFormatException.
            JSONObject dataOptionItems = objGOption.getJSONObject("items");
            List<SupplementItemInfo> optionItems = new ArrayList<>();
            Iterator<String> iteratorOptionItem = dataOptionItems.keys();
            while (iteratorOptionItem.hasNext()) {
                String keyOptionItem = iteratorOptionItem.next();
                JSONObject objOptionItem = dataOptionItems.getJSONObject(keyOptionItem);

                String nameOptionItem = objOptionItem.getString("name");
                double priceOptionItem = Double.parseDouble(objOptionItem.getString("price"));

                int idOptionItem = Integer.parseInt(keyOptionItem);

                SupplementItemInfo optionItem = new SupplementItemInfo(idOptionItem, nameOptionItem, priceOptionItem);
                optionItems.add(optionItem);
            }

            SupplementInfo gOption = new SupplementInfo(idGOption, nameGOption, min_items, max_items, optionItems);
            options.add(gOption);
        }
        // This slot order is what callers rely on when they cast each element back to its HashMap
        // or List type.
        result[0] = categories;
        result[1] = categoriesMenu;
        result[2] = options;
        result[3] = cartes;
        return result;
    }

    /**
     * Returns true only if Character.isDigit accepts every char, which includes non-ASCII digits;
     * an empty string returns true because the loop has nothing to reject.
     */
    public static boolean isNumeric(String str) {
        for (char c : str.toCharArray()) {
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

}
