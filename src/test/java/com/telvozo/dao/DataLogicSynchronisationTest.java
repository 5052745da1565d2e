/*
 * Checks that DataLogicSynchronisation.persistGlobal writes a parsed menu export into a fresh
 * in-memory Derby database, and that a second export updates it in place. Each test builds the
 * JSON with export, parses it with CarteParser and persists it. The export flags drop the burger
 * category and product, rename the first drink and change its menu offset, or add a juice. The
 * rows helper then reads tables back as pipe-joined strings to compare with expected lists.
 */
package com.telvozo.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telvozo.data.loader.Session;
import com.telvozo.pos.forms.AppConfig;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.util.CarteParser;

import example.TillExample;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataLogicSynchronisationTest {

    /**
     * Template for one export product. Its arguments are the JSON key, category id, item id, name,
     * price and the contents of the options array. Every product gets tax "20", which the first
     * test finds stored as tax category t20.
     */
    private static final String PRODUCT = "\"%s\": {\"idCat\": %d, \"idItem\": \"%s\", \"position\": 1, \"name\": \"%s\", "
            + "\"price\": \"%s\", \"tax\": \"20\", \"cook\": true, \"available_on_the_spot\": true, "
            + "\"available_takeaway\": true, \"available_delivery\": false, \"options\": [%s]}";

    /**
     * Gives each database a unique name, sync1, sync2 and so on. An in-memory Derby database lasts
     * for the whole JVM under its name, so without this a test could see rows persisted by
     * another.
     */
    private static int databases;

    @TempDir
    Path dir;

    private Session session;
    private DataLogicSynchronisation sync;

    @BeforeEach
    void createDatabase() throws Exception {
        String url = "jdbc:derby:memory:sync" + (++databases) + ";create=true";
        session = new Session(url, "APP", "");
        // The inserts below and the sync both rely on the tables being in place after this call.
        TillExample.createDatabase(session.getConnection());
        // These rates back the export's tax codes: "10" on the menu ends up as t10, and "20" on
        // products as t20.
        sql("INSERT INTO TAXCATEGORIES (ID, NAME, RATE) VALUES ('t10', 'Reduced', 0.1)");
        sql("INSERT INTO TAXCATEGORIES (ID, NAME, RATE) VALUES ('t20', 'Standard', 0.2)");
        // The settings file carries db.URL for this same database and is handed to AppConfig
        // before init.
        File settings = dir.resolve("telvozo.properties").toFile();
        Properties properties = new Properties();
        properties.setProperty("db.URL", url);
        try (OutputStream out = new FileOutputStream(settings)) {
            properties.store(out, null);
        }
        sync = new DataLogicSynchronisation(new AppConfig(settings));
        sync.init(session);
    }

    private void sql(String sql) throws Exception {
        try (Statement stmt = session.getConnection().createStatement()) {
            stmt.executeUpdate(sql);
        }
    }

    /**
     * Every column is read with getString and each row is joined with "|", so numbers compare in
     * Derby's text form, such as "8.0" for a price of 8.00.
     */
    private List<String> rows(String sql) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Statement stmt = session.getConnection().createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
            while (rs.next()) {
                List<String> row = new ArrayList<>();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.add(rs.getString(i));
                }
                rows.add(String.join("|", row));
            }
        }
        return rows;
    }

    /**
     * burgers false leaves out the Burgers category and the Burger with its Sauces option.
     * drinkName and colaOffset change item 102 and its price inside the menu's Drink choice. juice
     * true adds item 104 at 2.50, with an offset of 1.00, and puts it in that choice.
     */
    private static String export(boolean burgers, String drinkName, String colaOffset, boolean juice) {
        String categories = (burgers ? "\"a\": {\"idCat\": 10, \"name\": \"Burgers\", \"position\": 1}, " : "")
                + "\"b\": {\"idCat\": 11, \"name\": \"Drinks\", \"position\": 2}";
        String items = (burgers ? String.format(PRODUCT, "1", 10, "101", "Burger", "8.00", "\"5\"") + ", " : "")
                + String.format(PRODUCT, "2", 11, "102", drinkName, "2.00", "")
                + ", " + String.format(PRODUCT, "3", 11, "103", "Water", "1.50", "")
                + (juice ? ", " + String.format(PRODUCT, "4", 11, "104", "Juice", "2.50", "") : "");
        // The single menu, Burger menu (201, price 10.00, tax 10), offers one pick from choice 30,
        // named Drink. price_offset gives each drink's price within that choice.
        return "{\"categories\": {" + categories + "},"
                + " \"categories_menu\": {\"m\": {\"idCatmenu\": 20, \"name\": \"Menus\", \"position\": 3}},"
                + " \"items\": {" + items + "},"
                + " \"menus\": {\"1\": {\"idCatmenu\": 20, \"idMenu\": \"201\", \"position\": 1, \"name\": \"Burger menu\","
                + " \"price\": \"10.00\", \"tax\": \"10\", \"cook\": true, \"available_on_the_spot\": true,"
                + " \"available_takeaway\": true, \"available_delivery\": true,"
                + " \"price_offset\": {\"102\": \"" + colaOffset + "\", \"103\": \"0\"" + (juice ? ", \"104\": \"1.00\"" : "") + "},"
                + " \"items_perso\": {\"x\": {\"idCatperso\": 30, \"name\": \"Drink\", \"items\": [\"102\", \"103\"" + (juice ? ", \"104\"" : "") + "]}},"
                + " \"items\": [{\"id\": \"30\", \"quantity\": 1}], \"options\": []}},"
                + " \"options\": {\"5\": {\"id\": 5, \"name\": \"Sauces\", \"min_items\": 1, \"max_items\": 2,"
                + " \"items\": {\"51\": {\"name\": \"Ketchup\", \"price\": \"0.20\"}, \"52\": {\"name\": \"Mayo\", \"price\": \"0.30\"}}}}}";
    }

    private void persist(String export) throws Exception {
        sync.persistGlobal(CarteParser.parseCategories(new JSONObject(export)));
    }

    @Test
    void exportIsWrittenIntoTheDatabase() throws Exception {
        persist(export(true, "Cola", "0.50", false));

        // Rows are ordered by REF_WEB, which holds the export ids 101, 102, 103 and 201. The menu
        // lands in Menus with tax t10 and its own price of 10.0.
        assertEquals(List.of("Burger|8.0|t20|Burgers", "Cola|2.0|t20|Drinks", "Water|1.5|t20|Drinks", "Burger menu|10.0|t10|Menus"),
                rows("SELECT P.NAME, P.PRICESELL, P.TAXCAT, C.NAME FROM PRODUCTS P JOIN CATEGORIES C ON P.CATEGORY = C.ID ORDER BY P.REF_WEB"));
        // The option group keeps min 1, max 2, and its export id 5 as REF_WEB.
        assertEquals(List.of("Sauces|1|2|5"), rows("SELECT name, min_options, max_options, REF_WEB FROM SUPPLEMENT"));
        assertEquals(List.of("Ketchup|0.2|Sauces", "Mayo|0.3|Sauces"),
                rows("SELECT I.name, I.price, S.name FROM SUPPLEMENT_ITEM I JOIN SUPPLEMENT S ON I.id_supplement = S.id ORDER BY I.REF_WEB"));
        // Only Burger lists option 5, so it is the one product linked to Sauces.
        assertEquals(List.of("Burger|Sauces"),
                rows("SELECT P.NAME, S.name FROM ITEM_SUPPLEMENTS I JOIN PRODUCTS P ON I.id_item = P.ID JOIN SUPPLEMENT S ON I.id_supplement = S.id"));
        // Cola's row in the Drink choice carries its 0.50 offset, not its 2.00 list price, and
        // Water's "0" is stored as 0.0.
        assertEquals(List.of("Drink|Cola|0.5", "Drink|Water|0.0"),
                rows("SELECT C.name, P.NAME, I.price FROM CARTE_ITEM I JOIN CARTE C ON I.id_carte = C.id JOIN PRODUCTS P ON I.id_item = P.ID ORDER BY P.REF_WEB"));
        // Looking Cola up by choice ref 30 and item ref 102 gives the product priced at its 0.5
        // choice price.
        ProductInfoExt cola = new DataLogicProduct(session).getProductPlatByRef("30", "102");
        assertEquals("Cola|0.5", cola.getName() + "|" + cola.getPriceSell());
        // The choice is linked to the menu once, with number_carte 1 taken from the menu's
        // quantity.
        assertEquals(List.of("Drink|Burger menu|1"),
                rows("SELECT C.name, P.NAME, M.number_carte FROM CARTE_MENU M JOIN CARTE C ON M.id_carte = C.id JOIN PRODUCTS P ON M.id_item = P.ID"));
    }

    @Test
    void laterExportUpdatesRowsAndRemovesMissingCategories() throws Exception {
        persist(export(true, "Cola", "0.50", false));
        // Keeps Cola's ID from the first run, to show that the second run updates the row rather
        // than inserting a new one.
        List<String> colaId = rows("SELECT ID FROM PRODUCTS WHERE REF_WEB = '102'");

        persist(export(false, "Cola Zero", "0.80", true));

        // The same ID now carries the new name, so the product was matched by REF_WEB 102 and
        // updated.
        assertEquals(colaId, rows("SELECT ID FROM PRODUCTS WHERE REF_WEB = '102' AND NAME = 'Cola Zero'"));
        // Burgers is absent from the second export but stays as a row with removed set to 1;
        // exported categories stay at 0.
        assertEquals(List.of("Burgers|1", "Drinks|0", "Menus|0"), rows("SELECT NAME, removed FROM CATEGORIES ORDER BY REF_WEB"));
        // There is still one choice row, so persisting the same choice again does not duplicate
        // it.
        assertEquals(List.of("Drink"), rows("SELECT name FROM CARTE"));
        // The choice's items follow the new export: Cola Zero at 0.8, and the added Juice at 1.0.
        assertEquals(List.of("Cola Zero|0.8", "Water|0.0", "Juice|1.0"),
                rows("SELECT P.NAME, I.price FROM CARTE_ITEM I JOIN CARTE C ON I.id_carte = C.id JOIN PRODUCTS P ON I.id_item = P.ID ORDER BY P.REF_WEB"));
        // The link between the menu and the choice is still a single row.
        assertEquals(List.of("1"), rows("SELECT COUNT(*) FROM CARTE_MENU"));
    }
}
