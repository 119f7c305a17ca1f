/*
 * Builds the design-time description of Invstatement that bean tools read: the icons, the property
 * list and the editors for its properties. getIcon maps each of the four standard icon kinds to
 * one of two image resources, chosen by size alone. getPropertyDescriptors builds one descriptor
 * per property, binding each name to accessor methods looked up on beanClass. A null setter name
 * makes a property read-only, and setHidden keeps the collection-valued and raw request/response
 * properties out of ordinary property sheets. If any descriptor cannot be built, the whole method
 * returns null rather than a partial list.
 */
package brivorix;

/**
 * Describes brivorix.Invstatement to bean tools: its icons, and every property with its accessors,
 * descriptions and editors. Because the property list is non-null, the Introspector uses it in
 * place of reflection, so a property left out of it is invisible to tools.
 */
public class InvstatementBeanInfo extends java.beans.SimpleBeanInfo {

   /**
    * The bean class every descriptor below is built on.
    */
   Class beanClass = Invstatement.class;

   /**
    * Gets the bean's <code>Icon</code>s.
    *
    * @param iconKind The kind of icon requested.
    * @return An image object representing the requested icon. May
    * 	       return null if no suitable icon is available.
    */
   @Override
   public java.awt.Image getIcon(int iconKind) {
      // Picks the image by the requested kind. Each path is resolved by SimpleBeanInfo.loadImage
      // relative to this class's package, and loadImage yields null if the resource cannot be
      // read, so a missing gif shows up as no icon rather than an error.
      switch (iconKind) {
         case java.beans.BeanInfo.ICON_COLOR_16x16:
            return loadImage("img/gif16c/invstatement.gif");
         case java.beans.BeanInfo.ICON_COLOR_32x32:
            return loadImage("img/gif32c/invstatement.gif");
         case java.beans.BeanInfo.ICON_MONO_16x16:
            // The monochrome kinds reuse the colour gifs, so a tool asking for ICON_MONO_16x16
            // gets the same image as ICON_COLOR_16x16; only size separates the two paths.
            return loadImage("img/gif16c/invstatement.gif");
         case java.beans.BeanInfo.ICON_MONO_32x32:
            return loadImage("img/gif32c/invstatement.gif");
      }
      // Reached for any iconKind other than the four BeanInfo constants; null tells the tool that
      // no icon of that kind exists.
      return null;
   }

   /**
    * Gets the bean's <code>PropertyDescriptor</code>s.
    *
    * @return An array of PropertyDescriptors describing the
    * 	       properties supported by this bean.
    */
   @Override
   public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
      // Every PropertyDescriptor constructor below can throw IntrospectionException, for example
      // when a named getter or setter is not found on Invstatement with a matching type. The first
      // failure jumps to the catch, so no descriptors are returned at all, not just the ones after
      // the failure.
      try {
         // About and RuntimeLicense get custom editors.
         java.beans.PropertyDescriptor about = new java.beans.PropertyDescriptor("About", beanClass, "getAbout", "setAbout");
         // Tools that edit About use this editor class instead of one found by property type.
         about.setPropertyEditorClass(InvstatementAboutPropertyEditor.class);

         java.beans.PropertyDescriptor runtimeLicense = new java.beans.PropertyDescriptor("RuntimeLicense", beanClass, "getRuntimeLicense", "setRuntimeLicense");
         // RuntimeLicense is bound the same way as About, with its own editor class; both are
         // added at the very end of the returned array.
         runtimeLicense.setPropertyEditorClass(InvstatementRuntimeLicensePropertyEditor.class);

         // The four-argument form takes the property name exactly as written, so the mixed
         // capitalisation seen further down, such as FIId and OFXUser, is what tools display.
         java.beans.PropertyDescriptor property1 = new java.beans.PropertyDescriptor("accountId", beanClass, "getAccountId", "setAccountId");
         property1.setShortDescription("The account number used for the next statement download.");

         java.beans.PropertyDescriptor property2 = new java.beans.PropertyDescriptor("asOfDate", beanClass, "getAsOfDate", "setAsOfDate");
         property2.setShortDescription("Date for returned list of positions.");

         // Passing null as the setter name makes availableCash read-only to tools. Fifteen of the
         // forty numbered properties are declared this way.
         java.beans.PropertyDescriptor property3 = new java.beans.PropertyDescriptor("availableCash", beanClass, "getAvailableCash", null);
         property3.setShortDescription("Cash balance across all sub-accounts.");

         java.beans.PropertyDescriptor property4 = new java.beans.PropertyDescriptor("balances", beanClass, "getBalances", null);
         property4.setShortDescription("A list of balances in an investment statement for the date range ( StartDate and EndDate ) selected.");
         // Hidden only affects what tools choose to show. The descriptor is still in the returned
         // array, and balances stays readable through getBalances.
         property4.setHidden(true);

         java.beans.PropertyDescriptor property5 = new java.beans.PropertyDescriptor("brokerId", beanClass, "getBrokerId", "setBrokerId");
         property5.setShortDescription("Unique identifier for the FI.");

         java.beans.PropertyDescriptor property6 = new java.beans.PropertyDescriptor("buyingPower", beanClass, "getBuyingPower", null);
         property6.setShortDescription("Buying power.");

         java.beans.PropertyDescriptor property7 = new java.beans.PropertyDescriptor("closingInfos", beanClass, "getClosingInfos", null);
         property7.setShortDescription("A list of investment statement closing information for the date range ( StartDate and EndDate ) selected.");
         property7.setHidden(true);

         java.beans.PropertyDescriptor property8 = new java.beans.PropertyDescriptor("currencyCode", beanClass, "getCurrencyCode", null);
         property8.setShortDescription("Default currency code for this statement.");

         // endDate pairs with startDate further down; the hidden list properties describe their
         // contents as covering the range between these two dates.
         java.beans.PropertyDescriptor property9 = new java.beans.PropertyDescriptor("endDate", beanClass, "getEndDate", "setEndDate");
         property9.setShortDescription("End date of requested transaction list.");

         java.beans.PropertyDescriptor property10 = new java.beans.PropertyDescriptor("FIId", beanClass, "getFIId", "setFIId");
         property10.setShortDescription("Financial institution identifier.");

         java.beans.PropertyDescriptor property11 = new java.beans.PropertyDescriptor("FIOrganization", beanClass, "getFIOrganization", "setFIOrganization");
         property11.setShortDescription("Financial institution organization name.");

         java.beans.PropertyDescriptor property12 = new java.beans.PropertyDescriptor("firewall", beanClass, "getFirewall", "setFirewall");
         property12.setShortDescription("A set of properties related to firewall access.");

         java.beans.PropertyDescriptor property13 = new java.beans.PropertyDescriptor("FIUrl", beanClass, "getFIUrl", "setFIUrl");
         property13.setShortDescription("Financial institution URL.");

         java.beans.PropertyDescriptor property14 = new java.beans.PropertyDescriptor("imageFileName", beanClass, "getImageFileName", "setImageFileName");
         property14.setShortDescription("Filename and location to save the image content of a transaction or statement.");

         // Boolean properties name an is-prefixed getter; the include flags on the following lines
         // follow the same pattern.
         java.beans.PropertyDescriptor property15 = new java.beans.PropertyDescriptor("includeBalances", beanClass, "isIncludeBalances", "setIncludeBalances");
         property15.setShortDescription("Specifies whether or not to include balances in the statement download.");

         java.beans.PropertyDescriptor property16 = new java.beans.PropertyDescriptor("includeImages", beanClass, "isIncludeImages", "setIncludeImages");
         property16.setShortDescription("Whether the server has to return data for bank transactions or closing statements images.");

         java.beans.PropertyDescriptor property17 = new java.beans.PropertyDescriptor("includeOpenOrders", beanClass, "isIncludeOpenOrders", "setIncludeOpenOrders");
         property17.setShortDescription("Specifies whether or not to include open orders in the response.");

         java.beans.PropertyDescriptor property18 = new java.beans.PropertyDescriptor("includePositions", beanClass, "isIncludePositions", "setIncludePositions");
         property18.setShortDescription("Specifies whether or not to include positions in the statement download.");

         java.beans.PropertyDescriptor property19 = new java.beans.PropertyDescriptor("includeTransactions", beanClass, "isIncludeTransactions", "setIncludeTransactions");
         property19.setShortDescription("Whether to include transactions in the statement download.");

         java.beans.PropertyDescriptor property20 = new java.beans.PropertyDescriptor("marginBalance", beanClass, "getMarginBalance", null);
         property20.setShortDescription("Margin balance.");

         java.beans.PropertyDescriptor property21 = new java.beans.PropertyDescriptor("marketingInfo", beanClass, "getMarketingInfo", null);
         property21.setShortDescription("Marketing information (at most one).");

         java.beans.PropertyDescriptor property22 = new java.beans.PropertyDescriptor("OFXAccessKey", beanClass, "getOFXAccessKey", "setOFXAccessKey");
         property22.setShortDescription("Access key value received after a MFA authentication in a previous signon.");

         java.beans.PropertyDescriptor property23 = new java.beans.PropertyDescriptor("OFXAppId", beanClass, "getOFXAppId", "setOFXAppId");
         property23.setShortDescription("OFX application identifier.");

         java.beans.PropertyDescriptor property24 = new java.beans.PropertyDescriptor("OFXAppVersion", beanClass, "getOFXAppVersion", "setOFXAppVersion");
         property24.setShortDescription("OFX application version.");

         java.beans.PropertyDescriptor property25 = new java.beans.PropertyDescriptor("OFXPassword", beanClass, "getOFXPassword", "setOFXPassword");
         property25.setShortDescription("User's password.");

         // OFXRequest is both read-only and hidden, so tools neither show it nor offer a way to
         // set it.
         java.beans.PropertyDescriptor property26 = new java.beans.PropertyDescriptor("OFXRequest", beanClass, "getOFXRequest", null);
         property26.setShortDescription("The current OFX request aggregate.");
         property26.setHidden(true);

         // Unlike OFXRequest, OFXResponse has a setter, so code can assign it through the
         // descriptor even though tools hide it.
         java.beans.PropertyDescriptor property27 = new java.beans.PropertyDescriptor("OFXResponse", beanClass, "getOFXResponse", "setOFXResponse");
         property27.setShortDescription("The current OFX response aggregate.");
         property27.setHidden(true);

         java.beans.PropertyDescriptor property28 = new java.beans.PropertyDescriptor("OFXUser", beanClass, "getOFXUser", "setOFXUser");
         property28.setShortDescription("User's id.");

         java.beans.PropertyDescriptor property29 = new java.beans.PropertyDescriptor("OFXVersion", beanClass, "getOFXVersion", "setOFXVersion");
         property29.setShortDescription("OFX API version.");

         java.beans.PropertyDescriptor property30 = new java.beans.PropertyDescriptor("openOrders", beanClass, "getOpenOrders", null);
         property30.setShortDescription("A list of open orders in an investment statement for the date range ( StartDate and EndDate ) selected.");
         property30.setHidden(true);

         java.beans.PropertyDescriptor property31 = new java.beans.PropertyDescriptor("positions", beanClass, "getPositions", null);
         property31.setShortDescription("A list of positions in an investment statement for the date range ( StartDate and EndDate ) selected.");
         property31.setHidden(true);

         java.beans.PropertyDescriptor property32 = new java.beans.PropertyDescriptor("securities", beanClass, "getSecurities", null);
         property32.setShortDescription("A list of securities in an investment statement for the date range ( StartDate and EndDate ) selected.");
         property32.setHidden(true);

         java.beans.PropertyDescriptor property33 = new java.beans.PropertyDescriptor("shortBalance", beanClass, "getShortBalance", null);
         property33.setShortDescription("Market value of all short positions.");

         // SSLAcceptServerCert and SSLCert are writable, while SSLServerCert below has no setter
         // because it reports the certificate from the last connection.
         java.beans.PropertyDescriptor property34 = new java.beans.PropertyDescriptor("SSLAcceptServerCert", beanClass, "getSSLAcceptServerCert", "setSSLAcceptServerCert");
         property34.setShortDescription("Instructs the component to unconditionally accept the server certificate that matches the supplied certificate.");

         java.beans.PropertyDescriptor property35 = new java.beans.PropertyDescriptor("SSLCert", beanClass, "getSSLCert", "setSSLCert");
         property35.setShortDescription("The certificate to be used during SSL negotiation.");

         // Read-only. Its value comes from the connection rather than from tool input.
         java.beans.PropertyDescriptor property36 = new java.beans.PropertyDescriptor("SSLServerCert", beanClass, "getSSLServerCert", null);
         property36.setShortDescription("The server certificate for the last established connection.");

         java.beans.PropertyDescriptor property37 = new java.beans.PropertyDescriptor("startDate", beanClass, "getStartDate", "setStartDate");
         property37.setShortDescription("Start date of requested transaction list.");

         // statementDate is read-only, unlike the startDate and endDate bounds above it, which
         // tools can set.
         java.beans.PropertyDescriptor property38 = new java.beans.PropertyDescriptor("statementDate", beanClass, "getStatementDate", null);
         property38.setShortDescription("Date and time for the statement download.");

         java.beans.PropertyDescriptor property39 = new java.beans.PropertyDescriptor("timeout", beanClass, "getTimeout", "setTimeout");
         property39.setShortDescription("A timeout for the component.");

         java.beans.PropertyDescriptor property40 = new java.beans.PropertyDescriptor("transactions", beanClass, "getTransactions", null);
         property40.setShortDescription("A list of transactions in an investment statement for the date range ( StartDate and EndDate ) selected.");
         property40.setHidden(true);

         // Array order is the order most tools list the properties: the forty numbered descriptors
         // come first, then about and runtimeLicense, for forty-two entries. Eight of the entries
         // are marked hidden.
         return new java.beans.PropertyDescriptor[] {
                 property1,      
                 property2,      
                 property3,      
                 property4,      
                 property5,      
                 property6,      
                 property7,      
                 property8,      
                 property9,      
                 property10,     
                 property11,     
                 property12,     
                 property13,     
                 property14,     
                 property15,     
                 property16,     
                 property17,     
                 property18,     
                 property19,     
                 property20,     
                 property21,     
                 property22,     
                 property23,     
                 property24,     
                 property25,     
                 property26,     
                 property27,     
                 property28,     
                 property29,     
                 property30,     
                 property31,
                 property32,
                 property33,
                 property34,
                 property35,
                 property36,
                 property37,
                 property38,
                 property39,
                 property40,
                 about,
                 runtimeLicense
              };
      } catch (java.beans.IntrospectionException exc) {
         // The failure is only printed to standard error, and execution falls through to the null
         // return below.
         exc.printStackTrace();
      }
      // Reached only after an IntrospectionException. Under the BeanInfo contract, a null property
      // list tells the Introspector to discover properties by reflection on Invstatement instead.
      // In that case the short descriptions, hidden flags and custom editors set above do not
      // apply.
      return null;
   }
}
