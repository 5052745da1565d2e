/*
 * Fetches single catalog records (supplement items, products, supplement groups and cartes) by web
 * reference or numeric id. Each method builds a PreparedSentence over the shared Session, binds
 * one or two values and casts whatever find returns to the record type. The product and
 * supplement-item SELECT prefixes are built once in the constructor and completed with a WHERE
 * clause per call, so their column order must match what ProductInfoExt and SupplementItemInfo
 * serializers read.
 */
package com.telvozo.dao;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataParams;
import com.telvozo.data.loader.PreparedSentence;
import com.telvozo.data.loader.SerializerWriteInteger;
import com.telvozo.data.loader.SerializerWriteParams;
import com.telvozo.data.loader.SerializerWriteString;
import com.telvozo.data.loader.Session;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.ticket.CarteInfo;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.ticket.SupplementItemInfo;
import com.telvozo.pos.ticket.SupplementProduct;

public class DataLogicProduct {

    /**
     * Session that every query in this class runs on; it is set only in the constructor and is
     * visible to subclasses.
     */
    protected Session s;

    /**
     * Base product SELECT with no WHERE clause; getProductInfo appends its filter to it.
     */
    protected String requestProducts;
    /**
     * Base SUPPLEMENT_ITEM SELECT with no WHERE clause; getSuppelementByref appends its filter to
     * it.
     */
    protected String requestSuppItem;

    public DataLogicProduct(Session s) {
        this.s = s;
        // The trailing space lets callers concatenate "WHERE ..." directly without the two words
        // running together.
        this.requestSuppItem = "SELECT S.id, S.name, S.price, S.price2, S.price3, S.price_junior, S.price_senior, S.price_mega, S.id_supplement, S.many_size, S.path, S.price_size1, S.price_size2, S.price_size3, S.REF_WEB FROM SUPPLEMENT_ITEM S ";
        // AppLocal.SQLFunction is spliced in around printer, printerLabel, TAXEMP and TAXLV with
        // fallbacks of -1 or '000'. getProductPlatByRef repeats this column list inline, so a
        // column change here must be made there too or its rows will be read in the wrong order.
        this.requestProducts = "SELECT P.ID, P.CODE, P.NAME, P.PRICEBUY, P.PRICESELL, P.CATEGORY, P.TAXCAT, P.path, P.order_item, P.price_type, P.sp, P.emp, P.lv, P.price_sp, P.price_emp, P.price_lv, P.price_junior, P.price_senior, P.price_mega, P.price_sp_junior, P.price_sp_senior, P.price_sp_mega, P.price_emp_junior, P.price_emp_senior, P.price_emp_mega, P.price_lv_junior, P.price_lv_senior, P.price_lv_mega, P.menu, P.ATTRIBUTES, P.prepared, " + AppLocal.SQLFunction + "(P.printer, -1) as printer, P.many_size, P.different_price, P.color, " + AppLocal.SQLFunction + "(P.TAXEMP, '000') as TAXEMP, " + AppLocal.SQLFunction + "(P.TAXLV, '000') as TAXLV, P.label, " + AppLocal.SQLFunction + "(P.printerLabel, -1) as printerLabel, P.bar, P.terasse, P.happy_hour, P.price_bar, P.price_terasse, P.price_happy, P.price_bar_junior, P.price_bar_senior, P.price_bar_mega, P.price_terasse_junior, P.price_terasse_senior, P.price_terasse_mega, P.price_happy_junior, P.price_happy_senior, P.price_happy_mega, P.option_free, P.special_option, P.number_line, P.number_column, P.max_line, P.additional_sale, P.moment_product, P.quantity, P.REF_WEB FROM PRODUCTS P ";
    }

    /**
     * Matches on REF_WEB alone, with no removed or hidden filter, unlike the product lookup below.
     */
    public SupplementItemInfo getSuppelementByref(String ref_web) throws BasicException {

        return (SupplementItemInfo) new PreparedSentence(s, requestSuppItem
                + "WHERE S.REF_WEB = ? ", SerializerWriteString.INSTANCE, SupplementItemInfo.getSerializerRead()).find(ref_web);
    }

    /**
     * Only products with removed = 0 and hidden = 0 can match, so a hidden product is not found
     * here even when its REF_WEB matches.
     */
    public ProductInfoExt getProductInfo(String ref_web) throws BasicException {

            return (ProductInfoExt) new PreparedSentence(s, requestProducts 
                + "WHERE P.removed = 0 AND P.hidden = 0 AND P.REF_WEB = ? ",
                SerializerWriteString.INSTANCE, ProductInfoExt.getSerializerRead()).find(ref_web);

    }

    /**
     * The inner join means a supplement with no ITEM_SUPPLEMENTS row produces no result. With
     * several linked rows, free_able and separate come from whichever row find returns.
     */
    public final SupplementProduct getSupplementByID(int idSupplement) throws BasicException {

        return (SupplementProduct) new PreparedSentence(s, "SELECT S.id, S.name, S.has_options, S.min_options, S.max_options, S.is_ingredient, S.is_bold, S.color, S.number_click, S.path, S.order_name, I.free_able, I.separate, S.multiple_category FROM SUPPLEMENT S JOIN ITEM_SUPPLEMENTS I ON S.id = I.id_supplement WHERE S.id = ? ",
                SerializerWriteInteger.INSTANCE, SupplementProduct.getSerializerRead()).find(idSupplement);
    }

    /**
     * Reads only id, name and sizeCarte, so the CarteInfo serializer must expect exactly these
     * three columns in this order.
     */
    public CarteInfo getCarteByRef(String ref_web) throws BasicException {
        return (CarteInfo) new PreparedSentence(s, "SELECT id, name, sizeCarte FROM CARTE  WHERE  REF_WEB = ? ", SerializerWriteString.INSTANCE, CarteInfo.getSerializerRead()).find(ref_web);
    }

       /**
        * The parameters are final so the anonymous DataParams below can capture them; its
        * setString indexes follow the order of the placeholders in the SQL.
        */
       public ProductInfoExt getProductPlatByRef(final String ref_carte, final String ref_item) throws BasicException { 
               // Same column list as requestProducts, except that C.price from CARTE_ITEM takes
               // the PRICESELL position. ref_item is bound to P.REF_WEB and ref_carte to
               // C.REF_WEB, the carte's reference on its lines. Unlike getProductInfo, removed and hidden
               // products are not filtered out.
               return  (ProductInfoExt) new  PreparedSentence(
                       s, "SELECT P.ID, P.CODE, P.NAME, P.PRICEBUY, C.price, P.CATEGORY, P.TAXCAT, P.path, P.order_item, P.price_type, P.sp, P.emp, P.lv, P.price_sp, P.price_emp, P.price_lv, P.price_junior, P.price_senior, P.price_mega, P.price_sp_junior, P.price_sp_senior, P.price_sp_mega, P.price_emp_junior, P.price_emp_senior, P.price_emp_mega, P.price_lv_junior, P.price_lv_senior, P.price_lv_mega, P.menu, P.ATTRIBUTES, P.prepared, " + AppLocal.SQLFunction + "(P.printer, -1) as printer, P.many_size, P.different_price, P.color, " + AppLocal.SQLFunction + "(P.TAXEMP, '000') as TAXEMP, " + AppLocal.SQLFunction + "(P.TAXLV, '000') as TAXLV, P.label, " + AppLocal.SQLFunction + "(P.printerLabel, -1) as printerLabel, P.bar, P.terasse, P.happy_hour, P.price_bar, P.price_terasse, P.price_happy, P.price_bar_junior, P.price_bar_senior, P.price_bar_mega, P.price_terasse_junior, P.price_terasse_senior, P.price_terasse_mega, P.price_happy_junior, P.price_happy_senior, P.price_happy_mega, P.option_free, P.special_option, P.number_line, P.number_column, P.max_line, P.additional_sale, P.moment_product, P.quantity, P.REF_WEB FROM PRODUCTS P JOIN CARTE_ITEM C ON  P.ID = C.id_item WHERE P.REF_WEB = ? AND C.REF_WEB = ?  ",
                       SerializerWriteParams.INSTANCE, ProductInfoExt.getSerializerRead()
               ).find(new DataParams() { @Override public void writeValues() throws BasicException { setString(1, ref_item); setString(2, ref_carte); } });
 
        }
    


}
