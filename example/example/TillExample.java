package example;

import com.telvozo.dao.DataLogicSales;
import com.telvozo.dao.DataLogicSynchronisation;
import com.telvozo.data.loader.Session;
import com.telvozo.pos.customers.CustomerInfoExt;
import com.telvozo.pos.forms.AppConfig;
import com.telvozo.pos.ticket.TicketInfo;
import com.telvozo.pos.ticket.TicketInfoBuilder;
import com.telvozo.pos.util.CarteParser;
import com.telvozo.pos.util.FilerUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.json.JSONObject;

import uk.co.gallenix.PosApps;

/**
 * The till's part, for a try: it makes a new database from the schema at the db.URL of the till's
 * telvozo.properties, syncs a small carte export into it, builds a ticket from kiosk order lines,
 * gives it a customer and hands it to PosApps on the Email screen. Given an amount as its one
 * argument, it asks PosApps for that card payment instead, with no database.
 */
public class TillExample {

    private static final String EXPORT = """
            {"categories": {"1": {"idCat": 1, "name": "Burgers", "position": 1}},
             "categories_menu": {},
             "items": {"11": {"idCat": 1, "idItem": "11", "position": 1, "name": "Burger", "price": "8.00",
                              "tax": "20", "cook": true, "available_on_the_spot": true,
                              "available_takeaway": true, "available_delivery": false, "options": ["5"]},
                       "12": {"idCat": 1, "idItem": "12", "position": 2, "name": "Fries", "price": "2.50",
                              "tax": "20", "cook": true, "available_on_the_spot": true,
                              "available_takeaway": true, "available_delivery": false, "options": []}},
             "menus": {},
             "options": {"5": {"id": 5, "name": "Sauces", "min_items": 0, "max_items": 2,
                               "items": {"51": {"name": "Ketchup", "price": "0.20"},
                                         "52": {"name": "Onion", "price": "0.00"}}}}}
            """;

    public static void main(String[] args) throws Exception {
        if (args.length == 1) {
            new PosApps().processPayment(Double.valueOf(args[0]));
            return;
        }
        AppConfig config = new AppConfig(FilerUtils.getInstance().getFileProperties());
        config.load();
        String dbURL = config.getProperty("db.URL");
        Session session = new Session(dbURL, "APP", "");
        createDatabase(session.getConnection());
        try (Statement stmt = session.getConnection().createStatement()) {
            stmt.executeUpdate("INSERT INTO TAXCATEGORIES (ID, NAME, RATE) VALUES ('001', 'VAT 20%', 0.2)");
        }

        DataLogicSynchronisation sync = new DataLogicSynchronisation();
        sync.init(session);
        sync.persistGlobal(CarteParser.parseCategories(new JSONObject(EXPORT)));

        DataLogicSales dlSales = new DataLogicSales();
        dlSales.init(session);
        TicketInfo ticket = TicketInfoBuilder.create(() -> session, dlSales)
                .build(List.of("N 42", "T 1", "L 11 2", "I 52", "O 51 1", "L 12 1"))
                .toTicketInfo();
        ticket.setCustomer(new CustomerInfoExt("Ada", "Lovelace", "ada@example.com"));

        new PosApps().init(ticket, dbURL, "APP", "", null, "Email");
    }

    /**
     * Runs the schema's statements on a new database.
     */
    public static void createDatabase(Connection connection) throws IOException, SQLException {
        String schema;
        try (InputStream in = TillExample.class.getResourceAsStream("/schema.sql")) {
            schema = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        try (Statement stmt = connection.createStatement()) {
            for (String sql : schema.replaceAll("(?m)^--.*$", "").split(";")) {
                if (!sql.isBlank()) {
                    stmt.executeUpdate(sql);
                }
            }
        }
    }
}
