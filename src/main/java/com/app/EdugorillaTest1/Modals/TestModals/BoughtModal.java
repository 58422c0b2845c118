/*
 * Carries one purchase row for display: transaction data, then a group of fields for each product
 * kind (ts pack, mi, ebook course, video course, live class, printed book), and the delivery
 * address and tracking dates of a book order. Every value is stored exactly as passed to its
 * setter; nothing is parsed, checked or derived, and no setter writes any field but its own. A new
 * instance has every string null and both counters 0, so a reader tells an unset group apart by
 * testing for null.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

/**
 * One bought package as listed on the My Packages screen. Only the fields of the package's own
 * types are set; the rest stay null (or 0).
 */
public class BoughtModal {

    /**
     * Transaction fields shared by all purchase kinds; totalPrice is text, so any sum or
     * comparison needs parsing by the caller.
     */
    private String txnId;
    private String totalPrice;
    private String purchasedDate;
    /**
     * ts pack group: id, name, validity and test count, all text, so a count such as "10" stays a
     * string here.
     */
    private String tsPackId;
    private String packName;
    private String validity;
    private String totalTests;
    /**
     * mi group: only an id and a price; the counts of mi items are the two int fields at the end.
     */
    private String miId;
    private String miPrice;
    /**
     * Ebook course group: id, title, price and image URL, all null unless a caller sets them.
     */
    private String ebookCourseId;
    private String ebookCourseTitle;
    private String ebookCoursePrice;
    private String ebookImageUrl;
    /**
     * Video course group; unlike the ebook group it carries its own validity text.
     */
    private String videoCourseId;
    private String videoCourseValidity;
    private String videoCourseTitle;
    private String videoCoursePrice;
    private String videoImageUrl;
    /**
     * Live class group: id, name, price and image URL, each set separately.
     */
    private String liveClassCourseId;
    private String liveClassCourseName;
    private String liveClassCoursePrice;
    private String liveClassImageUrl;
    /**
     * tsPrice is a field of its own; setting it leaves totalPrice unchanged, since no setter
     * writes another field.
     */
    private String tsPrice;
    /**
     * Printed book group: id, title, image URL and price.
     */
    private String bookId;
    private String bookTitle;
    private String bookImageUrl;
    private String bookPrice;
    /**
     * Delivery contact and address of a book order; each part is a separate string, so a full
     * address has to be joined by the caller.
     */
    private String userName;
    private String email;
    private String phoneNumber;
    private String address;
    private String city;
    private String state;
    private String pincode;
    private String landmark;
    private String alternatePhone;
    /**
     * deliveryStatus is free text; the dates after it cover each step of a book order (processed,
     * invoice sent, printed, picked, shipped, delivered), each null until set.
     */
    private String deliveryStatus;
    private String bookOrderProcessedDate;
    private String bookInvoiceSentDate;
    private String bookPrintedDate;
    private String bookPickedDate;
    private String bookShippedDate;
    private String bookDeliveredDate;
    /**
     * The only primitive fields: they default to 0, not null, so 0 cannot tell an unset count from
     * a real zero.
     */
    private int totalNumberOfMi;
    private int totalScheduledMi;

    public String getTxnId() {
        return txnId;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    /**
     * Returns the price text unchanged; for "499" the caller has to parse it to get the number
     * 499.
     */
    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Returns the date as stored; no format is imposed or checked here.
     */
    public String getPurchasedDate() {
        return purchasedDate;
    }

    public void setPurchasedDate(String purchasedDate) {
        this.purchasedDate = purchasedDate;
    }

    public String getTsPackId() {
        return tsPackId;
    }

    public void setTsPackId(String tsPackId) {
        this.tsPackId = tsPackId;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    /**
     * Validity of the ts pack comes back as stored text, with no unit added; the video course has
     * its own validity getter.
     */
    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    /**
     * A string, not an int, so adding counts across packages requires parsing each one first.
     */
    public String getTotalTests() {
        return totalTests;
    }

    public void setTotalTests(String totalTests) {
        this.totalTests = totalTests;
    }

    public String getMiId() {
        return miId;
    }

    public void setMiId(String miId) {
        this.miId = miId;
    }

    /**
     * Price of the mi item as stored text, independent of totalPrice.
     */
    public String getMiPrice() {
        return miPrice;
    }

    public void setMiPrice(String miPrice) {
        this.miPrice = miPrice;
    }

    public String getEbookCourseId() {
        return ebookCourseId;
    }

    public void setEbookCourseId(String ebookCourseId) {
        this.ebookCourseId = ebookCourseId;
    }

    public String getEbookCourseTitle() {
        return ebookCourseTitle;
    }

    public void setEbookCourseTitle(String ebookCourseTitle) {
        this.ebookCourseTitle = ebookCourseTitle;
    }

    public String getEbookCoursePrice() {
        return ebookCoursePrice;
    }

    public void setEbookCoursePrice(String ebookCoursePrice) {
        this.ebookCoursePrice = ebookCoursePrice;
    }

    public String getEbookImageUrl() {
        return ebookImageUrl;
    }

    public void setEbookImageUrl(String ebookImageUrl) {
        this.ebookImageUrl = ebookImageUrl;
    }

    public String getVideoCourseId() {
        return videoCourseId;
    }

    public void setVideoCourseId(String videoCourseId) {
        this.videoCourseId = videoCourseId;
    }

    /**
     * Validity of the video course only; it does not change the ts pack validity.
     */
    public String getVideoCourseValidity() {
        return videoCourseValidity;
    }

    public void setVideoCourseValidity(String videoCourseValidity) {
        this.videoCourseValidity = videoCourseValidity;
    }

    public String getVideoCourseTitle() {
        return videoCourseTitle;
    }

    public void setVideoCourseTitle(String videoCourseTitle) {
        this.videoCourseTitle = videoCourseTitle;
    }

    public String getVideoCoursePrice() {
        return videoCoursePrice;
    }

    public void setVideoCoursePrice(String videoCoursePrice) {
        this.videoCoursePrice = videoCoursePrice;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public String getLiveClassCourseId() {
        return liveClassCourseId;
    }

    public void setLiveClassCourseId(String liveClassCourseId) {
        this.liveClassCourseId = liveClassCourseId;
    }

    public String getLiveClassCourseName() {
        return liveClassCourseName;
    }

    public void setLiveClassCourseName(String liveClassCourseName) {
        this.liveClassCourseName = liveClassCourseName;
    }

    public String getLiveClassCoursePrice() {
        return liveClassCoursePrice;
    }

    public void setLiveClassCoursePrice(String liveClassCoursePrice) {
        this.liveClassCoursePrice = liveClassCoursePrice;
    }

    public String getLiveClassImageUrl() {
        return liveClassImageUrl;
    }

    public void setLiveClassImageUrl(String liveClassImageUrl) {
        this.liveClassImageUrl = liveClassImageUrl;
    }

    public String getTsPrice() {
        return tsPrice;
    }

    public void setTsPrice(String tsPrice) {
        this.tsPrice = tsPrice;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getBookImageUrl() {
        return bookImageUrl;
    }

    public void setBookImageUrl(String bookImageUrl) {
        this.bookImageUrl = bookImageUrl;
    }

    public String getBookPrice() {
        return bookPrice;
    }

    public void setBookPrice(String bookPrice) {
        this.bookPrice = bookPrice;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getAlternatePhone() {
        return alternatePhone;
    }

    public void setAlternatePhone(String alternatePhone) {
        this.alternatePhone = alternatePhone;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    /**
     * The six book dates are independent; nothing here checks that, for example, a shipped date
     * comes after a printed one.
     */
    public String getBookOrderProcessedDate() {
        return bookOrderProcessedDate;
    }

    public void setBookOrderProcessedDate(String bookOrderProcessedDate) {
        this.bookOrderProcessedDate = bookOrderProcessedDate;
    }

    public String getBookInvoiceSentDate() {
        return bookInvoiceSentDate;
    }

    public void setBookInvoiceSentDate(String bookInvoiceSentDate) {
        this.bookInvoiceSentDate = bookInvoiceSentDate;
    }

    public String getBookPrintedDate() {
        return bookPrintedDate;
    }

    public void setBookPrintedDate(String bookPrintedDate) {
        this.bookPrintedDate = bookPrintedDate;
    }

    public String getBookPickedDate() {
        return bookPickedDate;
    }

    public void setBookPickedDate(String bookPickedDate) {
        this.bookPickedDate = bookPickedDate;
    }

    public String getBookShippedDate() {
        return bookShippedDate;
    }

    public void setBookShippedDate(String bookShippedDate) {
        this.bookShippedDate = bookShippedDate;
    }

    public String getBookDeliveredDate() {
        return bookDeliveredDate;
    }

    public void setBookDeliveredDate(String bookDeliveredDate) {
        this.bookDeliveredDate = bookDeliveredDate;
    }

    /**
     * Returns 0 for a new instance, as int fields default to 0.
     */
    public int getTotalNumberOfMi() {
        return totalNumberOfMi;
    }

    public void setTotalNumberOfMi(int totalNumberOfMi) {
        this.totalNumberOfMi = totalNumberOfMi;
    }

    /**
     * Nothing ties this to getTotalNumberOfMi: a scheduled count of 5 against a total of 3 is
     * stored as given.
     */
    public int getTotalScheduledMi() {
        return totalScheduledMi;
    }

    public void setTotalScheduledMi(int totalScheduledMi) {
        this.totalScheduledMi = totalScheduledMi;
    }
}
