/*
 * Describes Loanstatement to java.beans introspection by giving icons for the bean and one
 * PropertyDescriptor per exposed property. Each descriptor is bound by name to Loanstatement's
 * getters and setters. Read-only properties pass null as the write method, and four properties are
 * marked hidden. accountType, About and RuntimeLicense get custom property editors, and most
 * descriptors carry a short description for builder tools.
 */
package brivorix;

public class LoanstatementBeanInfo extends java.beans.SimpleBeanInfo {

	/**
	 * The bean class every descriptor below is built on.
	 */
	Class beanClass = Loanstatement.class;

	public java.awt.Image getIcon(int iconKind) {
		// Mono and colour requests of the same size load the same image path, and any other icon
		// kind gets null.
		switch (iconKind) {
		case java.beans.BeanInfo.ICON_MONO_16x16:
			// loadImage resolves the path as a resource relative to this class and yields null if
			// the resource is missing.
			return loadImage("img/gif16c/loanstatement.gif");
		case java.beans.BeanInfo.ICON_MONO_32x32:
			return loadImage("img/gif32c/loanstatement.gif");
		case java.beans.BeanInfo.ICON_COLOR_16x16:
			return loadImage("img/gif16c/loanstatement.gif");
		case java.beans.BeanInfo.ICON_COLOR_32x32:
			return loadImage("img/gif32c/loanstatement.gif");
		}
		return null;
	}

	public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
		// Each PropertyDescriptor constructor looks up the named methods on beanClass by
		// reflection. Renaming a Loanstatement accessor without updating its string here makes the
		// constructor throw IntrospectionException, which discards every descriptor at once.
		try {

			// About and RuntimeLicense get custom editors and capitalized names. They are built
			// first but placed last in the result.
			java.beans.PropertyDescriptor _about = new java.beans.PropertyDescriptor(
					"About", beanClass, "getAbout", "setAbout");
			_about
					.setPropertyEditorClass(LoanstatementAboutPropertyEditor.class);

			java.beans.PropertyDescriptor _runtimeLicense = new java.beans.PropertyDescriptor(
					"RuntimeLicense", beanClass, "getRuntimeLicense",
					"setRuntimeLicense");
			_runtimeLicense
					.setPropertyEditorClass(LoanstatementRuntimeLicensePropertyEditor.class);

			java.beans.PropertyDescriptor _accountId = 
					new java.beans.PropertyDescriptor("accountId", beanClass,
							"getAccountId", "setAccountId");
			_accountId
					.setShortDescription("The account number used for the next statement download.");

			java.beans.PropertyDescriptor _accountType = 
					new java.beans.PropertyDescriptor("accountType", beanClass,
							"getAccountType", "setAccountType");
			// accountType is an int, and its editor makes tools show names such as atMortgage
			// instead of 2.
			_accountType
					.setShortDescription("Indicates the type of the loan account.");
			_accountType
					.setPropertyEditorClass(LoanstatementAccountTypePropertyEditor.class);

			// Passing null as the write method makes this property read-only, and the same pattern
			// marks the other result properties below.
			java.beans.PropertyDescriptor _availableBalance = 
					new java.beans.PropertyDescriptor("availableBalance",
							beanClass, "getAvailableBalance", null);
			_availableBalance
					.setShortDescription("Amount of the available balance.");

			java.beans.PropertyDescriptor _availableBalanceDate = 
					new java.beans.PropertyDescriptor("availableBalanceDate",
							beanClass, "getAvailableBalanceDate", null);
			_availableBalanceDate
					.setShortDescription("Date of the available balance.");

			java.beans.PropertyDescriptor _closingInfos = 
					new java.beans.PropertyDescriptor("closingInfos",
							beanClass, "getClosingInfos", null);
			_closingInfos
					.setShortDescription("A list of loan statement closing information for the date range ( StartDate and EndDate ) selected.");
			// Hidden properties stay usable from code but are left out of a builder's normal
			// property sheet.
			_closingInfos.setHidden(true);

			java.beans.PropertyDescriptor _currencyCode = 
					new java.beans.PropertyDescriptor("currencyCode",
							beanClass, "getCurrencyCode", null);
			_currencyCode
					.setShortDescription("Default currency code for this statement.");

			java.beans.PropertyDescriptor _endDate = 
					new java.beans.PropertyDescriptor("endDate", beanClass,
							"getEndDate", "setEndDate");
			_endDate.setShortDescription("End date of statement requested.");

			// FIId, FIUrl and the OFX properties keep their capitals because the method names are
			// given explicitly, so no decapitalization is derived from them.
			java.beans.PropertyDescriptor _FIId = 
					new java.beans.PropertyDescriptor("FIId", beanClass,
							"getFIId", "setFIId");
			_FIId
					.setShortDescription("Financial institution identifier.");

			java.beans.PropertyDescriptor _FIOrganization = 
					new java.beans.PropertyDescriptor("FIOrganization",
							beanClass, "getFIOrganization",
							"setFIOrganization");
			_FIOrganization
					.setShortDescription("Financial institution organization name.");

			java.beans.PropertyDescriptor _firewall = 
					new java.beans.PropertyDescriptor("firewall", beanClass,
							"getFirewall", "setFirewall");
			_firewall
					.setShortDescription("A set of properties related to firewall access.");

			java.beans.PropertyDescriptor _FIUrl = 
					new java.beans.PropertyDescriptor("FIUrl", beanClass,
							"getFIUrl", "setFIUrl");
			_FIUrl.setShortDescription("Financial institution URL.");

			java.beans.PropertyDescriptor _imageFileName = 
					new java.beans.PropertyDescriptor("imageFileName",
							beanClass, "getImageFileName", "setImageFileName");
			_imageFileName
					.setShortDescription("Filename and location to save the image content of a transaction or statement.");

			java.beans.PropertyDescriptor _includeImages = 
					new java.beans.PropertyDescriptor("includeImages",
							beanClass, "isIncludeImages", "setIncludeImages");
			_includeImages
					.setShortDescription("Whether the server has to return data for bank transactions or closing statements images.");

			java.beans.PropertyDescriptor _OFXAccessKey = 
					new java.beans.PropertyDescriptor("OFXAccessKey",
							beanClass, "getOFXAccessKey", "setOFXAccessKey");
			_OFXAccessKey
					.setShortDescription("Access key value received after a MFA authentication in a previous signon.");

			java.beans.PropertyDescriptor _OFXAppId = 
					new java.beans.PropertyDescriptor("OFXAppId", beanClass,
							"getOFXAppId", "setOFXAppId");
			_OFXAppId
					.setShortDescription("OFX application identifier.");

			java.beans.PropertyDescriptor _OFXAppVersion = 
					new java.beans.PropertyDescriptor("OFXAppVersion",
							beanClass, "getOFXAppVersion", "setOFXAppVersion");
			_OFXAppVersion
					.setShortDescription("OFX application version.");

			java.beans.PropertyDescriptor _OFXPassword = 
					new java.beans.PropertyDescriptor("OFXPassword",
							beanClass, "getOFXPassword", "setOFXPassword");
			_OFXPassword
					.setShortDescription("User's password.");

			// OFXRequest has no setter and is hidden, while OFXResponse below is hidden but
			// writable through setOFXResponse.
			java.beans.PropertyDescriptor _OFXRequest = 
					new java.beans.PropertyDescriptor("OFXRequest", beanClass,
							"getOFXRequest", null);
			_OFXRequest
					.setShortDescription("The current OFX request aggregate.");
			_OFXRequest.setHidden(true);

			java.beans.PropertyDescriptor _OFXResponse = 
					new java.beans.PropertyDescriptor("OFXResponse", beanClass,
							"getOFXResponse", "setOFXResponse");
			_OFXResponse
					.setShortDescription("The current OFX response aggregate.");
			_OFXResponse.setHidden(true);

			java.beans.PropertyDescriptor _OFXUser = 
					new java.beans.PropertyDescriptor("OFXUser", beanClass,
							"getOFXUser", "setOFXUser");
			_OFXUser.setShortDescription("User's id.");

			java.beans.PropertyDescriptor _OFXVersion = 
					new java.beans.PropertyDescriptor("OFXVersion", beanClass,
							"getOFXVersion", "setOFXVersion");
			_OFXVersion
					.setShortDescription("OFX API version.");

			// getPrincipalBalance is answered from the engine's ledger balance.
			java.beans.PropertyDescriptor _principalBalance = 
					new java.beans.PropertyDescriptor("principalBalance",
							beanClass, "getPrincipalBalance", null);
			_principalBalance
					.setShortDescription("Amount of the loan principal balance for the current statement.");

			java.beans.PropertyDescriptor _principalBalanceDate = 
					new java.beans.PropertyDescriptor("principalBalanceDate",
							beanClass, "getPrincipalBalanceDate", null);
			_principalBalanceDate
					.setShortDescription("Date and time of the current loan principal balance.");

			java.beans.PropertyDescriptor _SSLAcceptServerCert = 
					new java.beans.PropertyDescriptor("SSLAcceptServerCert",
							beanClass, "getSSLAcceptServerCert",
							"setSSLAcceptServerCert");
			_SSLAcceptServerCert
					.setShortDescription("Instructs the component to unconditionally accept the server certificate that matches the supplied certificate.");

			java.beans.PropertyDescriptor _SSLCert = 
					new java.beans.PropertyDescriptor("SSLCert", beanClass,
							"getSSLCert", "setSSLCert");
			_SSLCert
					.setShortDescription("The certificate to be used during SSL negotiation.");

			// SSLServerCert is read-only, unlike SSLAcceptServerCert and SSLCert above.
			java.beans.PropertyDescriptor _SSLServerCert = 
					new java.beans.PropertyDescriptor("SSLServerCert",
							beanClass, "getSSLServerCert", null);
			_SSLServerCert
					.setShortDescription("The server certificate for the last established connection.");

			java.beans.PropertyDescriptor _startDate = 
					new java.beans.PropertyDescriptor("startDate", beanClass,
							"getStartDate", "setStartDate");
			_startDate
					.setShortDescription("Start date of requested transaction list.");

			java.beans.PropertyDescriptor _timeout = 
					new java.beans.PropertyDescriptor("timeout", beanClass,
							"getTimeout", "setTimeout");
			_timeout.setShortDescription("A timeout for the component.");

			java.beans.PropertyDescriptor _totalPrincipalLTD = 
					new java.beans.PropertyDescriptor("totalPrincipalLTD",
							beanClass, "getTotalPrincipalLTD", null);
			_totalPrincipalLTD
					.setShortDescription("Total principal paid loan to date.");

			java.beans.PropertyDescriptor _totalPrincipalYTD = 
					new java.beans.PropertyDescriptor("totalPrincipalYTD",
							beanClass, "getTotalPrincipalYTD", null);
			_totalPrincipalYTD
					.setShortDescription("Total principal paid year to date.");

			java.beans.PropertyDescriptor _transactions = 
					new java.beans.PropertyDescriptor("transactions",
							beanClass, "getTransactions", null);
			_transactions
					.setShortDescription("A list of transactions in a bank statement for the date range ( StartDate and EndDate ) selected.");
			_transactions.setHidden(true);

			// The array holds 33 descriptors. A non-null result replaces automatic property
			// analysis, so a new accessor in Loanstatement is not seen by tools until it is added
			// here.
			return new java.beans.PropertyDescriptor[] { _accountId, _accountType,
					_availableBalance, _availableBalanceDate, _closingInfos,
					_currencyCode, _endDate, _FIId, _FIOrganization,
					_firewall, _FIUrl, _imageFileName, _includeImages,
					_OFXAccessKey, _OFXAppId, _OFXAppVersion, _OFXPassword,
					_OFXRequest, _OFXResponse, _OFXUser, _OFXVersion,
					_principalBalance, _principalBalanceDate,
					_SSLAcceptServerCert, _SSLCert, _SSLServerCert, _startDate,
					_timeout, _totalPrincipalLTD, _totalPrincipalYTD,
					_transactions, _about, _runtimeLicense };
		} catch (java.beans.IntrospectionException e) {
			// Returning null tells the Introspector to fall back to automatic analysis, so the
			// custom editors, hidden flags and descriptions are all lost.
			e.printStackTrace();
			return null;
		}
	}

}
