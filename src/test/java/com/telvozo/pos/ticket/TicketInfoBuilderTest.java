/*
 * Checks that TicketInfoBuilder turns short text order lines into a priced TicketInfo, using
 * products, options, ingredients and choice items read from an in-memory Derby database. Also
 * checks that SupplementItemInfo reads back its own text form. The database is built once for the
 * class, since the tests only read it, and the UK locale fixes the printed prices to pounds.
 */
package com.telvozo.pos.ticket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.telvozo.dao.DataLogicSales;
import com.telvozo.data.loader.Session;

import example.TillExample;

import java.sql.Statement;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TicketInfoBuilderTest {

    private static Session session;
    private static DataLogicSales dlSales;

    @BeforeAll
    static void createDatabase() throws Exception {
        Locale.setDefault(Locale.UK);
        session = new Session("jdbc:derby:memory:ticket;create=true", "APP", "");
        TillExample.createDatabase(session.getConnection());
        try (Statement stmt = session.getConnection().createStatement()) {
            stmt.executeUpdate("INSERT INTO TAXCATEGORIES (ID, NAME, RATE) VALUES ('t20', 'Standard', 0.2)");
            // Products are found by REF_WEB: p1 is Burger at 8.0 and p2 is Fries at 2.5, both at
            // the 0.2 rate.
            stmt.executeUpdate("INSERT INTO PRODUCTS (ID, NAME, PRICESELL, TAXCAT, menu, REF_WEB) VALUES (1, 'Burger', 8.0, 't20', false, 'p1')");
            stmt.executeUpdate("INSERT INTO PRODUCTS (ID, NAME, PRICESELL, TAXCAT, menu, REF_WEB) VALUES (2, 'Fries', 2.5, 't20', false, 'p2')");
            stmt.executeUpdate("INSERT INTO SUPPLEMENT (id, name, is_bold, REF_WEB) VALUES (1, 'Sauces', true, 'g1')");
            stmt.executeUpdate("INSERT INTO ITEM_SUPPLEMENTS (id_supplement, id_item, separate) VALUES (1, 1, false)");
            // Ketchup (o1, 0.5) belongs to group Sauces, which is linked to Burger; Onion (i1,
            // price 0) has no group.
            stmt.executeUpdate("INSERT INTO SUPPLEMENT_ITEM (id, name, price, id_supplement, REF_WEB) VALUES (1, 'Ketchup', 0.5, 1, 'o1')");
            stmt.executeUpdate("INSERT INTO SUPPLEMENT_ITEM (id, name, price, REF_WEB) VALUES (2, 'Onion', 0, 'i1')");
            // Choice Sides (c1) holds Fries at 1.0, the price a line pays when it takes Fries from
            // that choice.
            stmt.executeUpdate("INSERT INTO CARTE (id, name, REF_WEB) VALUES (1, 'Sides', 'c1')");
            stmt.executeUpdate("INSERT INTO CARTE_ITEM (id_carte, id_item, price, REF_WEB) VALUES (1, 2, 1.0, 'c1')");
        }
        dlSales = new DataLogicSales();
        dlSales.init(session);
    }

    private static TicketInfo build(String... lines) {
        // Each string is one order line. The builder is given a supplier of the session and the
        // sales logic.
        return TicketInfoBuilder.create(() -> session, dlSales).build(List.of(lines)).toTicketInfo();
    }

    @Test
    void orderLinesBecomeAPricedTicket() {
        // Order 42, type code 1, then Burger ×2 with ingredient i1, option o1 once and Fries from
        // choice c1, then a plain Fries line.
        TicketInfo ticket = build("N 42", "T 1", "L p1 2", "I i1", "O o1 1", "P c1 p2 1", "L p2 1");

        assertEquals(42, ticket.getNumero_order());
        assertEquals("A Emporter", ticket.getType());
        assertEquals(2, ticket.getLines().size());
        TicketLineInfo line = ticket.getLines().get(0);
        // The unit price sums Burger 8.0, Ketchup 0.5 and Fries-in-Sides 1.0 to 9.5; Onion adds
        // its price of 0.
        assertEquals(8.0 + 0.5 + 1.0, line.getPrice(), 1e-9);
        assertEquals("Onion", line.getListIngredients().get(0).getName());
        assertEquals("Ketchup", line.getListSupplements().get(0).getName());
        assertEquals("Fries", line.getListProducts().get(0).getNameProduct());
        assertEquals(1, line.getProductID());
        assertEquals("Burger", line.printName());
        assertEquals("2", line.printMultiply());
        // These follow from 9.5 at rate 0.2 and quantity 2: the unit price with tax is 11.40, the
        // line tax is 9.5 × 2 × 0.2 = 3.80, and the total is 9.5 × 2 × 1.2 = 22.80.
        assertEquals("£9.50", line.printPrice());
        assertEquals("£11.40", line.printPriceTax());
        assertEquals("£3.80", line.printTax());
        assertEquals("£22.80", line.printValue());
        // The second line has no extras, so it keeps Fries' list price of 2.5 rather than the 1.0
        // it costs inside Sides.
        assertEquals(2.5, ticket.getLines().get(1).getPrice(), 1e-9);
    }

    @Test
    void unknownProductDropsTheLinesThatFollowIt() {
        // The unknown ref "nothing" makes both its own line and the I, O and P lines after it
        // disappear.
        TicketInfo ticket = build("T 2", "L p2 1", "L nothing 1", "I i1", "O o1 1", "P c1 p2 1");

        assertEquals("Sur Place", ticket.getType());
        assertEquals(1, ticket.getLines().size());
        TicketLineInfo line = ticket.getLines().get(0);
        assertEquals(2.5, line.getPrice(), 1e-9);
        // None of those lines attaches to the Fries line before them, which keeps empty lists and
        // its price of 2.5.
        assertEquals(List.of(), line.getListIngredients());
        assertEquals(List.of(), line.getListSupplements());
        assertEquals(List.of(), line.getListProducts());
    }

    @Test
    void supplementItemCsvLineReadsBackAsWritten() {
        // Every checked field has a distinct value, so a value read back into the wrong field
        // would fail.
        SupplementItemInfo item = new SupplementItemInfo(7, "Cheese", 1.5, 2.0, 2.5, 1.0, 1.2, 3.0, 4, true,
                "img/cheese.png", 0, 0, 0, "r7");

        SupplementItemInfo read = new SupplementItemInfo(item.getSupplementItemsAsString());

        assertEquals(7, read.getImportedID());
        assertEquals("Cheese", read.getName());
        assertEquals(List.of(1.5, 2.0, 2.5, 1.0, 1.2, 3.0), List.of(read.getPrice(), read.getPrice2(),
                read.getPrice3(), read.getPrice_junior(), read.getPrice_senior(), read.getPrice_mega()));
        assertEquals(4, read.getId_supplement());
        assertEquals(true, read.isMany_size());
        assertEquals("img/cheese.png", read.getPath());

        // A null path must read back as null, not as text.
        item.setPath(null);
        assertNull(new SupplementItemInfo(item.getSupplementItemsAsString()).getPath());
    }
}
