/*
 * Imports a received catalogue locally as an upsert: each received record is matched to a local
 * row through the REF_WEB column, which stores the received identifier as text, then updated when
 * found or inserted otherwise. persistGlobal drives it, first deleting synchronised categories
 * absent from the input, then saving supplement groups, categories with their products, cartes,
 * and finally menu categories. That order lets products link supplements and carte lines link
 * products by REF_WEB lookups, and lets menu products find saved cartes. Inserts needing generated
 * keys use the JDBC connection; lookups and other writes use the Session, so init must run first.
 */
package com.telvozo.dao;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataParams;
import com.telvozo.data.loader.Datas;
import com.telvozo.data.loader.PreparedSentence;
import com.telvozo.data.loader.SerializerReadBasic;
import com.telvozo.data.loader.SerializerWriteInteger;
import com.telvozo.data.loader.SerializerWriteParams;
import com.telvozo.data.loader.SerializerWriteString;
import com.telvozo.data.loader.Session;
import com.telvozo.data.loader.StaticSentence;
import com.telvozo.pos.forms.AppConfig;
import com.telvozo.pos.forms.BeanFactoryDataSingle;
import com.telvozo.pos.ticket.CarteInfo;
import com.telvozo.pos.ticket.CarteItemInfo;
import com.telvozo.pos.ticket.CarteOrderInfo;
import com.telvozo.pos.ticket.CategoryInfo;
import com.telvozo.pos.ticket.MenuCarte;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.ticket.SupplementInfo;
import com.telvozo.pos.ticket.SupplementItemInfo;
import com.telvozo.pos.ticket.SupplementProduct;
import com.telvozo.pos.ticket.TaxInfo;
import com.telvozo.pos.util.FilerUtils;
import com.telvozo.pos.util.NumericUtils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;

public class DataLogicSynchronisation extends BeanFactoryDataSingle {

    /**
     * Session used by every StaticSentence and PreparedSentence here; it stays null until init is
     * called.
     */
    protected Session s;
    /**
     * Shared statement slot, reassigned and closed by each key-returning insert, so those inserts
     * must not overlap.
     */
    protected PreparedStatement pstmt;
    /**
     * Raw JDBC connection opened by the constructors, used only for inserts whose generated id is
     * needed for child rows.
     */
    protected Connection con;

    /**
     * Supplies the properties file that the no-argument constructor reads the database URL from.
     */
    FilerUtils m_FilerUtils = FilerUtils.getInstance();
    /**
     * Sales DAO used to read existing links and to delete categories; only the first two
     * constructors create it, so after the three-argument constructor updateProduct, updateCarte
     * and persistGlobal have no DAO to call.
     */
    private DataLogicSales m_dlSales = null;

    /**
     * Builds the configuration from the application properties file, opens the connection and
     * creates the sales DAO; the session is attached later by init.
     */
    public DataLogicSynchronisation() throws SQLException {
        AppConfig config = new AppConfig(m_FilerUtils.getFileProperties());
        initializer(config);
        m_dlSales = new DataLogicSales();
    }

    /**
     * A null config opens no connection and creates no sales DAO, leaving con and m_dlSales null.
     */
    public DataLogicSynchronisation(AppConfig config) throws SQLException {
        if(config != null){
            initializer(config);
            m_dlSales = new DataLogicSales();
        }
    }

    /**
     * Opens the connection with explicit credentials only; m_dlSales stays null.
     */
    public DataLogicSynchronisation(String db_url, String db_user, String db_password) throws SQLException {
        initConnection(db_url, db_user, db_password);
    }

    private void initConnection(String db_url, String db_user, String db_password) throws SQLException {
        con = DriverManager.getConnection(db_url, db_user, db_password);
    }

    /**
     * Loads the configuration, then connects to its db.URL with the fixed user and password given
     * here.
     */
    private void initializer(AppConfig config) throws SQLException {
        config.load();
        String db_url = config.getProperty("db.URL");
        initConnection(db_url, "APP", "DB_PASSWORD");
    }

    /**
     * Stores the session for the sentence-based queries and hands it on to the sales DAO when one
     * exists, so both read through the same session.
     */
    @Override
    public void init(Session s) {
        this.s = s;
        if (m_dlSales != null) {
            m_dlSales.init(s);
        }
    }

    /**
     * Resolves a received id to the local category ID by matching REF_WEB, returning -1 when find
     * yields no row. The other lookups below share this -1 contract, and the persist methods use
     * it to choose between update and insert.
     */
    public final int getCategory(String ref_web) throws BasicException {
        Object[] iD = (Object[])
                    new StaticSentence(s, "SELECT ID FROM CATEGORIES WHERE REF_WEB = ? ",
                            SerializerWriteString.INSTANCE,
                            new SerializerReadBasic(new Datas[] {Datas.INT}))
                    .find(ref_web);
        return iD != null ? ((Integer) iD[0]).intValue() : -1;
    }

    public final int getProduct(String ref_web) throws BasicException {
        Object[] iD = (Object[]) new StaticSentence(s,
                "SELECT ID FROM PRODUCTS WHERE REF_WEB = ? ",
                SerializerWriteString.INSTANCE,
                new SerializerReadBasic(new Datas[]{Datas.INT}))
                .find(ref_web);
        return iD != null ? ((Integer) iD[0]).intValue() : -1;
    }

    /**
     * Looks in the supplement table, which holds supplement groups; addItemSupplements and
     * changeOptionsOfProduct pass product option refs through it.
     */
    public final int getGOption(String ref_web) throws BasicException {
        Object[] iD = (Object[]) new StaticSentence(s,
                "SELECT id FROM supplement WHERE REF_WEB = ? ",
                SerializerWriteString.INSTANCE,
                new SerializerReadBasic(new Datas[]{Datas.INT}))
                .find(ref_web);
        return iD != null ? ((Integer) iD[0]).intValue() : -1;
    }

    /**
     * Looks among supplement items; persistOption uses the result to choose between updateOption
     * and addOption.
     */
    public final int getOption(String ref_web) throws BasicException {
        Object[] iD = (Object[])
                    new StaticSentence(s, "SELECT id FROM supplement_item WHERE REF_WEB = ? ",
                            SerializerWriteString.INSTANCE,
                            new SerializerReadBasic(new Datas[] {Datas.INT}))
                    .find(ref_web);
        return iD != null ? ((Integer) iD[0]).intValue() : -1;
    }

    /**
     * Looks among cartes; addCarteMenu, updateCarteMenu, changeItemOfProduct and persistCarte
     * resolve received carte ids with it.
     */
    public final int getCarte(String ref_web) throws BasicException {
        Object[] iD = (Object[])
                    new StaticSentence(s, "SELECT id FROM carte WHERE REF_WEB = ? ",
                            SerializerWriteString.INSTANCE,
                            new SerializerReadBasic(new Datas[] {Datas.INT}))
                    .find(ref_web);
        return iD != null ? ((Integer) iD[0]).intValue() : -1;
    }

    /**
     * Reverse lookup from a local supplement id to its REF_WEB text, or null when no row matches.
     */
    public final String getRefGOption(int idGOption) throws BasicException {
        Object[] ref = (Object[]) new StaticSentence(s,
                "SELECT REF_WEB  FROM supplement WHERE id = ? ",
                SerializerWriteInteger.INSTANCE,
                new SerializerReadBasic(new Datas[]{Datas.STRING}))
                .find(idGOption);
        return ref == null ? null : (String) ref[0];
    }

    /**
     * Inserts one supplement item through the session. The caller must already have set
     * id_supplement to the local group id; REF_WEB records the item's received iD, which
     * persistOption later matches on.
     */
    public final void addOption(final SupplementItemInfo option)
            throws BasicException {
        new PreparedSentence(s,
                "INSERT INTO SUPPLEMENT_ITEM (name, price, id_supplement, REF_WEB) VALUES (?, ?, ?, ?)",
                SerializerWriteParams.INSTANCE)
                .exec(new DataParams() {
                    @Override
                    public void writeValues() throws BasicException {
                        setString(1, option.getName());
                        setDouble(2, option.getPrice());
                        setInt(3, option.getId_supplement());
                        setString(4, String.valueOf(option.getiD()));
                    }
                });
    }

    /**
     * Inserts a supplement group through the JDBC connection so its generated id can be read back,
     * then inserts each item under that id. has_options and is_ingredient are always written
     * false. If the driver returns no key, idGIngredient stays -1 and the items are inserted with
     * -1 as their group.
     */
    public void addGroupeOption(final SupplementInfo groupeOption) throws BasicException, SQLException {
        String SQL = "INSERT INTO SUPPLEMENT(name, has_options, min_options, max_options, is_ingredient, REF_WEB) VALUES (?,?,?,?,?,?)";
        pstmt = con.prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
        pstmt.setString(1, groupeOption.getName());
        pstmt.setBoolean(2, false);
        pstmt.setInt(3, groupeOption.getMin_options());
        pstmt.setInt(4, groupeOption.getMax_options());
        pstmt.setBoolean(5, false);
        pstmt.setString(6, String.valueOf(groupeOption.getiD()));
        pstmt.executeUpdate();
        ResultSet rs = pstmt.getGeneratedKeys();
        int idGIngredient = -1;
        if (rs.next()) {
            idGIngredient = rs.getInt(1);
        }
        rs.close();
        pstmt.close();
        for (SupplementItemInfo item : groupeOption.getItems()) {
            item.setId_supplement(idGIngredient);
            addOption(item);
        }
    }

    /**
     * Same insert-then-children pattern for a category: REF_WEB gets the received ID, and each
     * product receives the generated local id as its category before addProduct runs.
     */
    public void addCategory(final CategoryInfo category) throws BasicException, SQLException {
        String SQL = "INSERT INTO CATEGORIES (NAME, order_category, REF_WEB) VALUES (?, ?, ?)";
        pstmt = con.prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
        pstmt.setString(1, category.getName());
        pstmt.setInt(2, category.getOrdercategory());
        pstmt.setString(3, String.valueOf(category.getID()));
        pstmt.executeUpdate();
        ResultSet rs = pstmt.getGeneratedKeys();
        int idCategory = -1;
        if (rs.next()) {
            idCategory = rs.getInt(1);
        }
        rs.close();
        pstmt.close();
        for (ProductInfoExt product : category.getProducts()) {
            product.setCategoryid(idCategory);
            addProduct(product);
        }
    }


    /**
     * Inserts a product through the JDBC connection, reads back its generated id, then links it to
     * supplement groups and cartes. Unlike categories and groups, REF_WEB here comes from
     * getRef_web, which persistProduct also matches on.
     */
    public final void addProduct(final ProductInfoExt product) throws BasicException, SQLException {
        // On entry the tax field holds a percentage as text: "20" becomes 0.2, which must equal a
        // stored RATE exactly; the found category's id then replaces the text and is what TAXCAT
        // receives. Non-numeric text throws NumberFormatException before any row is written.
        double rateTax = Double.parseDouble(product.getTaxcategoryid())/100 ;
        TaxInfo tax = getTaxByrate(rateTax);
        product.setTaxCategoryID(tax.getId());
        String SQL = "INSERT INTO PRODUCTS (NAME, PRICEBUY, PRICESELL, CATEGORY, TAXCAT, order_item, sp, emp, lv, menu, prepared, REF_WEB) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        pstmt = con.prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
        pstmt.setString(1, product.getName());
        pstmt.setDouble(2, product.getPriceBuy());
        pstmt.setDouble(3, product.getPriceSell());
        pstmt.setInt(4, product.getCategoryid());
        pstmt.setString(5, product.getTaxcategoryid());
        pstmt.setInt(6, product.getOrder_item());
        pstmt.setBoolean(7, product.getSp());
        pstmt.setBoolean(8, product.getEmp());
        pstmt.setBoolean(9, product.getLv());
        pstmt.setBoolean(10, product.isMenu());
        pstmt.setBoolean(11, product.isPrepared());
        pstmt.setString(12, product.getRef_web());
        pstmt.executeUpdate();
        ResultSet rs = pstmt.getGeneratedKeys();
        int id_Product = -1 ;
        if (rs.next()) {
          id_Product = rs.getInt(1);
        }
        rs.close();
        pstmt.close();
        // Options are REF_WEB values of supplement groups; addItemSupplements skips refs with no
        // local group, so groups must be saved before products.
        if (product.getOptions() != null && product.getOptions().size() > 0) {
            for (String option : product.getOptions()) {
                addItemSupplements(option, id_Product);
            }
        }
        // Each MenuCarte links this product, as a menu, to a carte with a quantity; links to
        // cartes not yet saved locally are skipped.
        if (product.getItems() != null && product.getItems().size() > 0) {
            for (MenuCarte item : product.getItems()) {
                addCarteMenu(item, id_Product);
            }
        }
    }

    /**
     * Writes one ITEM_SUPPLEMENTS link from a supplement group ref to a local product id, doing
     * nothing when the ref resolves to -1.
     */
    private void addItemSupplements(final String option, final int idProduct) throws BasicException {
        final int idGOption = getGOption(option);
        if (idGOption != -1) {
            new PreparedSentence(s,
                    "INSERT INTO ITEM_SUPPLEMENTS (id_supplement, id_item) VALUES (?, ?)",
                    SerializerWriteParams.INSTANCE)
                    .exec(new DataParams() {
                        @Override
                        public void writeValues() throws BasicException {
                            setInt(1, idGOption);
                            setInt(2, idProduct);
                        }
                    });
        }

    }

    /**
     * Writes one CARTE_MENU row holding the quantity as number_carte; the carte is resolved from
     * its received id, and an unknown carte adds nothing.
     */
    private void addCarteMenu(final MenuCarte carte, final int idProduct) throws BasicException {
        final int idCarte = getCarte(String.valueOf(carte.getIdCarte()));
        if (idCarte != -1) {
            new PreparedSentence(s,
                    "INSERT INTO CARTE_MENU (id_carte, id_item, number_carte) VALUES (?, ?, ?)",
                    SerializerWriteParams.INSTANCE)
                    .exec(new DataParams() {
                        @Override
                        public void writeValues() throws BasicException {
                            setInt(1, idCarte);
                            setInt(2, idProduct);
                            setInt(3, carte.getQuantity());
                        }
                    });
        }
    }

    /**
     * Counterpart of addCarteMenu for a link that already exists: only number_carte changes, keyed
     * by the local carte and product ids.
     */
    private void updateCarteMenu(final MenuCarte carte, final int idProduct) throws BasicException {
        final int idCarte = getCarte(String.valueOf(carte.getIdCarte()));
        if (idCarte != -1) {
            new PreparedSentence(s,
                    "UPDATE CARTE_MENU SET number_carte = ? WHERE id_carte = ? AND id_item = ? ",
                    SerializerWriteParams.INSTANCE)
                    .exec(new DataParams() {
                        @Override
                        public void writeValues() throws BasicException {
                            setInt(1, carte.getQuantity());
                            setInt(2, idCarte);
                            setInt(3, idProduct);
                        }
                    });
        }
    }

    /**
     * Inserts a carte with its received id as REF_WEB, reads the generated id, and stamps it on
     * each line before addCarteItem. sizeCarte is not written here; updateCarte sets it.
     */
    public final void addCarte(final CarteInfo carte)
            throws BasicException, SQLException {
        String SQL = "INSERT INTO CARTE (name, REF_WEB) VALUES (?,?)";
        pstmt = con.prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
        pstmt.setString(1, carte.getName());
        pstmt.setString(2, String.valueOf(carte.getId()));
        pstmt.executeUpdate();
        ResultSet rs = pstmt.getGeneratedKeys();
        int idCarte = -1 ;
        if (rs.next()) {
            idCarte = rs.getInt(1);
        }
        rs.close();
        pstmt.close();
        for (CarteItemInfo carteItem : carte.getCarteItems()) {
            carteItem.setId_carte(idCarte);
            addCarteItem(carteItem);
        }

    }

    /**
     * Inserts a carte line for the product whose REF_WEB equals the line's ref_item; when no such
     * product exists the line is dropped, so products must be saved before cartes. id_carte must
     * already hold the local carte id.
     */
    private void addCarteItem(final CarteItemInfo item) throws BasicException {
        final int idItem = getProduct(item.getRef_item());
        if (idItem != -1) {
            new PreparedSentence(s,
                    "INSERT INTO CARTE_ITEM (id_carte, id_item, price) VALUES (?, ?, ?)",
                    SerializerWriteParams.INSTANCE)
                    .exec(new DataParams() {
                        @Override
                        public void writeValues() throws BasicException {
                            setInt(1, item.getId_carte());
                            setInt(2, idItem);
                            setDouble(3, item.getPrice());
                        }
                    });
            // The line carries its carte's REF_WEB, which getProductPlatByRef matches on.
            new PreparedSentence(s,
                    "UPDATE CARTE_ITEM SET REF_WEB = (SELECT REF_WEB FROM CARTE WHERE id = ?) WHERE id_carte = ? AND id_item = ?",
                    SerializerWriteParams.INSTANCE)
                    .exec(new DataParams() {
                        @Override
                        public void writeValues() throws BasicException {
                            setInt(1, item.getId_carte());
                            setInt(2, item.getId_carte());
                            setInt(3, idItem);
                        }
                    });
        }
    }

    /**
     * Updates name and price by id, so the caller must first replace the received iD with the
     * local one, as persistOption does; id_supplement and REF_WEB are left as stored.
     */
    private void updateOption(final SupplementItemInfo option)
            throws BasicException {
        new PreparedSentence(s,
                "UPDATE  SUPPLEMENT_ITEM SET name = ?, price = ?  WHERE id = ?",
                SerializerWriteParams.INSTANCE)
                .exec(new DataParams() {
                    @Override
                    public void writeValues() throws BasicException {
                        setString(1, option.getName());
                        setDouble(2, option.getPrice());
                        setInt(3, option.getiD());
                    }
                });
    }

    /**
     * Updates a supplement group whose iD already holds the local id (persistGOption sets it),
     * then upserts each received item under that id. has_options is reset to false, and items
     * stored locally but missing from the received group are not removed here.
     */
    public final void updateGroupeOption(final SupplementInfo groupeOption)
            throws BasicException {
        new PreparedSentence(s,
                "UPDATE  SUPPLEMENT SET name = ?, has_options = ?, min_options = ?, max_options = ?  WHERE id = ?",
                SerializerWriteParams.INSTANCE)
                .exec(new DataParams() {
                    @Override
                    public void writeValues() throws BasicException {
                        setString(1, groupeOption.getName());
                        setBoolean(2, false);
                        setInt(3, groupeOption.getMin_options());
                        setInt(4, groupeOption.getMax_options());
                        setInt(5, groupeOption.getiD());
                    }
                });
        for (SupplementItemInfo item : groupeOption.getItems()) {
            item.setId_supplement(groupeOption.getiD());
            persistOption(item);
        }


    }

    /**
     * Upserts one item keyed by its received iD. The iD is replaced with the local id only on the
     * update path; on the insert path it must keep the received value because addOption writes it
     * to REF_WEB.
     */
    private void persistOption(SupplementItemInfo item) throws BasicException {
        int idItem = getOption(String.valueOf(item.getiD()));
        if (idItem != -1) {
            item.setiD(idItem);
            updateOption(item);
        }
        else {
            addOption(item);
        }
    }

    /**
     * Upserts one product matched by getRef_web; the update path needs the local ID because
     * updateProduct writes by ID and reads existing links by it.
     */
    private void persistProduct(ProductInfoExt product) throws BasicException, SQLException {
        int idProduct = getProduct(product.getRef_web());
        if (idProduct != -1) {
            product.setID(idProduct);
            updateProduct(product);
        } else {
            addProduct(product);
        }
    }

    /**
     * Rewrites the product's columns by local ID with the same tax conversion as addProduct; menu
     * and REF_WEB are not touched. The link tables are then reconciled with the received options
     * and menu items, which needs m_dlSales.
     */
    public final void updateProduct(final ProductInfoExt product)
            throws BasicException {
        double rateTax = Double.parseDouble(product.getTaxcategoryid())/100 ;
        TaxInfo tax = getTaxByrate(rateTax);
        product.setTaxCategoryID(tax.getId());
        new PreparedSentence(s,
                "UPDATE  PRODUCTS SET NAME = ?, PRICEBUY = ?, "
                        + "PRICESELL = ?, CATEGORY = ?, TAXCAT = ?, order_item = ?, sp = ?,"
                        + " emp = ?, lv = ?, prepared  = ? WHERE ID = ? ",
                SerializerWriteParams.INSTANCE)
                .exec(new DataParams() {
                    @Override
                    public void writeValues() throws BasicException {
                        setString(1, product.getName());
                        setDouble(2, product.getPriceBuy());
                        setDouble(3, product.getPriceSell());
                        setInt(4, product.getCategoryid());
                        setString(5, product.getTaxcategoryid());
                        setInt(6, product.getOrder_item());
                        setBoolean(7, product.getSp());
                        setBoolean(8, product.getEmp());
                        setBoolean(9, product.getLv());
                        setBoolean(10, product.isPrepared());
                        setInt(11, product.getID());
                    }
                });
        changeOptionsOfProduct(product);
        changeItemOfProduct(product);
    }

    /**
     * Reconciles ITEM_SUPPLEMENTS for a product in two passes over the stored links and the
     * received option refs, resolving each ref with getGOption inside both loops, so every
     * comparison costs a query. For example stored groups {5, 7} and refs resolving to {7, 9}
     * delete the link to 5, keep 7 and add 9.
     */
    private void changeOptionsOfProduct(ProductInfoExt product) throws BasicException {
        List<SupplementProduct> itemsOptions = m_dlSales.getSupplementsByProduct(product.getID());
        for (SupplementProduct itemOption : itemsOptions) {
            int find = -1;
            for (String option : product.getOptions()) {
                if (getGOption(option) == itemOption.getiD()) {
                    find = 1;
                }
            }
            // A stored link is dropped when no received ref resolves to its group id.
            if (find == -1) {
                deleteOptionOfProduct(itemOption.getiD(), product.getID());
            }
        }

        for (String option : product.getOptions()) {
            int find = -1;
            for (SupplementProduct itemOption : itemsOptions) {
                if (getGOption(option) == itemOption.getiD()) {
                    find = 1;
                }
            }
            // A received ref with no stored link is added; addItemSupplements itself ignores refs
            // with no local group.
            if (find == -1) {
                addItemSupplements(option, product.getID());
            }
        }
    }

    private void deleteOptionOfProduct(final int idGOption, final int idProduct) throws BasicException {
        new PreparedSentence(s,
                "DELETE FROM  ITEM_SUPPLEMENTS WHERE id_supplement = ? AND id_item = ? ",
                SerializerWriteParams.INSTANCE)
                .exec(new DataParams() {
                    @Override
                    public void writeValues() throws BasicException {
                        setInt(1, idGOption);
                        setInt(2, idProduct);
                    }
                });
    }

    /**
     * Same two-pass reconciliation for CARTE_MENU, comparing locally resolved carte ids with the
     * cartes m_dlSales reports for this product. Unlike options, a link present on both sides is
     * rewritten by updateCarteMenu so a changed quantity is saved.
     */
    private void changeItemOfProduct(ProductInfoExt product) throws BasicException {
        List<CarteOrderInfo> itemCartes = m_dlSales.getCartesByItem(product.getID());
        for (CarteOrderInfo itemCarte : itemCartes) {
            int find = -1;
            for (MenuCarte carte : product.getItems()) {
                int idCarte = getCarte(String.valueOf(carte.getIdCarte()));
                if (idCarte == itemCarte.getId()) {
                    find = 1;
                }
            }
            if (find == -1) {
                deleteCarteMenu(itemCarte.getId(), product.getID());
            }
        }

        for (MenuCarte carte : product.getItems()) {
            int find = -1;
            for (CarteOrderInfo itemCarte : itemCartes) {
                int idCarte = getCarte(String.valueOf(carte.getIdCarte()));
                if (idCarte == itemCarte.getId()) {
                    find = 1;
                }
            }
            if (find == -1) {
                addCarteMenu(carte, product.getID());
            } else {
                updateCarteMenu(carte, product.getID());
            }
        }
    }

    private void deleteCarteMenu(final int idCarte, final int idProduct) throws BasicException {
        new PreparedSentence(s,
                "DELETE FROM  CARTE_MENU WHERE id_carte = ? AND id_item = ? ",
                SerializerWriteParams.INSTANCE)
                .exec(new DataParams() {
                    @Override
                    public void writeValues() throws BasicException {
                        setInt(1, idCarte);
                        setInt(2, idProduct);
                    }
                });
    }

    /**
     * Updates name and order by the local ID set by persistCategory, then upserts every received
     * product with that local id as its category. Products stored locally but absent from the
     * input are not removed here.
     */
    public void updateCategory(final CategoryInfo category)
            throws BasicException, SQLException {
        new PreparedSentence(s,
                "UPDATE  CATEGORIES SET NAME = ?, order_category = ? WHERE ID = ? ",
                SerializerWriteParams.INSTANCE)
                .exec(new DataParams() {
                    @Override
                    public void writeValues() throws BasicException {
                        setString(1, category.getName());
                        setInt(2, category.getOrdercategory());
                        setInt(3, category.getID());
                    }
                });
        for (ProductInfoExt product : category.getProducts()) {
            product.setCategoryid(category.getID());
            persistProduct(product);
        }
    }

    /**
     * Updates the price of an existing carte line, rounded by NumericUtils.round where
     * addCarteItem stores it as received; lines whose ref_item matches no product are skipped.
     */
    private void updateCarteItem(final CarteItemInfo item) throws BasicException {
        final int idItem = getProduct(item.getRef_item());
        if (idItem != -1) {
            new PreparedSentence(s,
                    "UPDATE CARTE_ITEM SET price = ? WHERE id_carte = ? AND id_item = ?",
                    SerializerWriteParams.INSTANCE)
                    .exec(new DataParams() {
                        @Override
                        public void writeValues() throws BasicException {
                            setDouble(1, NumericUtils.round(item.getPrice()));
                            setInt(2, item.getId_carte());
                            setInt(3, idItem);
                        }
                    });
        }
    }

    /**
     * Deletes a carte line by local carte and product ids; updateCarte calls it for lines no
     * longer received.
     */
    private void deleteCarteItem(final int idCarte, final int idItem) throws BasicException {
        new PreparedSentence(s,
                "DELETE FROM CARTE_ITEM WHERE id_carte = ? AND id_item = ? ",
                SerializerWriteParams.INSTANCE)
                .exec(new DataParams() {
                    @Override
                    public void writeValues() throws BasicException {
                        setInt(1, idCarte);
                        setInt(2, idItem);
                    }
                });
    }

    /**
     * Updates the carte by its local id, then reconciles its lines with the received ones by
     * product: stored lines whose product no received ref_item resolves to are deleted, and each
     * received line is inserted or repriced. Every comparison resolves ref_item with a query, and
     * the stored lines come from m_dlSales.
     */
    public final void updateCarte(final CarteInfo carte)
            throws BasicException {
        new PreparedSentence(s,
                "UPDATE  CARTE SET  name = ?, sizeCarte = ? WHERE id = ?",
                SerializerWriteParams.INSTANCE)
                .exec(new DataParams() {
                    @Override
                    public void writeValues() throws BasicException {
                        setString(1, carte.getName());
                        setString(2, carte.getSizeCarte());
                        setInt(3, carte.getId());
                    }
                });
        List<CarteItemInfo> carteItems = m_dlSales.getCarteItems(carte.getId());
        for (CarteItemInfo carteItem : carteItems) {
            int find = -1;
            for (CarteItemInfo item : carte.getCarteItems()) {
                int idItem = getProduct(item.getRef_item());
                if (idItem == carteItem.getId_item()) {
                    find = 1;
                }
            }

            if (find == -1) {
                deleteCarteItem(carteItem.getId_carte(), carteItem.getId_item());
            }
        }

        for (CarteItemInfo item : carte.getCarteItems()) {
            int idItem = getProduct(item.getRef_item());
            int find = -1;
            for (CarteItemInfo carteItem : carteItems) {
                if (idItem == carteItem.getId_item()) {
                    find = 1;
                }
            }
            // addCarteItem and updateCarteItem use item.getId_carte() as the carte key, so the
            // received line takes the local carte id first.
            item.setId_carte(carte.getId());
            if (find == -1) {
                addCarteItem(item);
            } else {
                updateCarteItem(item);
            }
        }
    }
    /**
     * Finds the tax category whose RATE equals the given fraction exactly, e.g. 0.2 for a received
     * "20"; addProduct and updateProduct use its id.
     */
    public TaxInfo getTaxByrate(final double rate) throws BasicException {
        return (TaxInfo) new PreparedSentence(s, "SELECT ID, NAME, RATE FROM TAXCATEGORIES WHERE RATE = ?", SerializerWriteParams.INSTANCE, TaxInfo.getSerializerRead()).find(new DataParams() {
            @Override
            public void writeValues() throws BasicException {
                setDouble(1, rate);
            }
        });
    }
    /**
     * Upserts a supplement group matched by its received iD; when found, the iD is swapped for the
     * local id before updateGroupeOption, which writes by id. The insert path keeps the received
     * iD because addGroupeOption stores it as REF_WEB.
     */
    private void persistGOption(SupplementInfo option) throws BasicException, SQLException {
        int idGOption = getGOption(String.valueOf(option.getiD()));
        if (idGOption != -1) {
            option.setiD(idGOption);
            updateGroupeOption(option);
        }
        else {
            addGroupeOption(option);
        }
    }

    /**
     * Same upsert for a carte keyed by its received id; the update path needs the local id for
     * both the carte row and its lines.
     */
    private void persistCarte(CarteInfo carte) throws BasicException, SQLException {
        int idCarte = getCarte(String.valueOf(carte.getId()));
        if (idCarte != -1) {
            carte.setId(idCarte);
            updateCarte(carte);
        }
        else {
            addCarte(carte);
        }
    }

    /**
     * Same upsert for a category, used for both ordinary and menu categories.
     */
    private void persistCategory(CategoryInfo category) throws BasicException, SQLException {
        int idCategory = getCategory(String.valueOf(category.getID()));
        if (idCategory != -1) {
            category.setID(idCategory);
            updateCategory(category);
        }
        else {
            addCategory(category);
        }
    }

    /**
     * Lists local categories not marked removed that carry a REF_WEB, that is, rows holding a
     * received id; the shared query text from m_dlSales must accept the appended WHERE clause on
     * alias C.
     */
    private List<CategoryInfo> getOldCategories() throws BasicException {
        return new PreparedSentence(s, m_dlSales.requestCategory + "WHERE C.removed = 0 AND REF_WEB IS NOT NULL ", null, CategoryInfo.getSerializerRead()).list();
    }

    /**
     * Entry point. infos must hold, in order, the category map, the menu category map, the
     * supplement group list and the carte list; an object of another class in a slot throws
     * ClassCastException. Menu categories come last because their products link to cartes by
     * lookup, and carte lines in turn need ordinary products already saved.
     */
    public void persistGlobal(Object[] infos) throws BasicException, SQLException {
        HashMap<Integer, CategoryInfo> categories = (HashMap<Integer, CategoryInfo>) infos[0];
        HashMap<Integer, CategoryInfo> categoriesMenu = (HashMap<Integer, CategoryInfo>) infos[1];
        List<SupplementInfo> options = (List<SupplementInfo>) infos[2];
        List<CarteInfo> cartes = (List<CarteInfo>) infos[3];
        // Must run before persistCategory, which overwrites each received ID with the local one;
        // refreshCategories compares received IDs with stored REF_WEB text.
        refreshCategories(categories, categoriesMenu);
        for (SupplementInfo option : options) {
            persistGOption(option);
        }

        for (CategoryInfo category : categories.values()) {
            persistCategory(category);
        }

        for (CarteInfo carte : cartes) {
            persistCarte(carte);
        }

        for (CategoryInfo categoryMenu : categoriesMenu.values()) {
            persistCategory(categoryMenu);
        }
    }

    // Deletes synchronised categories that no longer appear in the received data
    private void refreshCategories(HashMap<Integer, CategoryInfo> categories, HashMap<Integer, CategoryInfo> categoriesMenu) throws BasicException {
        // Each stored category is kept when its REF_WEB equals the text of any received ID in
        // either map; otherwise it is deleted by its local ID through m_dlSales. For example a
        // stored REF_WEB "12" survives only if a category with ID 12 was received.
        for (CategoryInfo oldCategory : getOldCategories()) {
            int find = -1;
            for (CategoryInfo category : categories.values()) {
                if (String.valueOf(category.getID()).equals(oldCategory.getRef_web())) {
                    find = 1;
                }
            }
            for (CategoryInfo category : categoriesMenu.values()) {
                if (String.valueOf(category.getID()).equals(oldCategory.getRef_web())) {
                    find = 1;
                }
            }
            if (find == -1) {
                m_dlSales.deleteCategory(oldCategory.getID());
            }
        }
    }

}
