package DraviVel;

/**
 * The loan statement and closing requests: the bank statement's requests in the loan message set,
 * for a loan account named by its id and loan type. The principal balance (PRINBAL) is read as
 * the ledger balance, and the statement also gives the principal paid loan to date and year to date.
 */
public class LoanstatementEngine
   extends OfxBankingRequest
   {
      /**
      The LOANACCTTYPE names by the Loanstatement account type values, atAuto (0) to atHomeEquity (8).
      */
      private static final String[] LOAN_ACCOUNT_TYPES = {"AUTO", "CONSUMER", "MORTGAGE", "COMMERCIAL", "STUDENT",
         "MILITARY", "SMB", "CONSTR", "HOMEEQUITY"};
      // Made by clearAll, which the base constructor runs before this class's initializers would.
      private TextBuffer totalPrincipalLTD;
      private TextBuffer totalPrincipalYTD;
   
      /**
      Constructs a new LoanstatementEngine object.
      
      @param listener The listener associated with this session.
      @param owner The bean that owns this engine.
      
      */
      public LoanstatementEngine(Object listener, Object owner)
         {
            super(listener, owner);
            messageSet = "LOAN";
            statementTag = "LOANSTMT";
            accountTag = "LOANACCTFROM";
            accountTypeTag = "LOANACCTTYPE";
            accountTypes = LOAN_ACCOUNT_TYPES;
            balanceTag = "PRINBAL";
            listTag = "LOANTRANLIST";
            transactionTag = "LOANSTMTTRN";
            closingTag = "LOANCLOSING";
         }
      
      /**
      Reserved for internal use.
      A loan account has no bank id.
      */
      public boolean isBankIdPresent()
         {
            return false;
         }
      
      /**
      Reserved for internal use.
      */
      public String getTotalPrincipalLTD()
         {
            return formatAmount(totalPrincipalLTD.getString());
         }
      
      /**
      Reserved for internal use.
      */
      public String getTotalPrincipalYTD()
         {
            return formatAmount(totalPrincipalYTD.getString());
         }
      
      /**
      Reserved for internal use.
      The bank templates with the loan names; LOANACCTFROM holds the ACCTID and LOANACCTTYPE.
      */
      protected String template(String bankTemplate)
         {
            return bankTemplate.replace("STMT", statementTag).replace("BANKACCTFROM", accountTag)
               .replace("ACCTTYPE>", accountTypeTag + ">").replaceAll("<BANKID>.*\r\n", "");
         }
      
      /**
      Reserved for internal use.
      The totals PRINLTD and PRINYTD beside the CURDEF of LOANSTMTRS.
      */
      protected void readStatement()
         {
            response.moveTo("..");
            writeField(response, "PRINLTD", totalPrincipalLTD, false);
            writeField(response, "PRINYTD", totalPrincipalYTD, false);
            response.moveTo("CURDEF");
         }
      
      @Override()
      public int clearAll()
         throws Asn1Exception
         {
            totalPrincipalLTD = new TextBuffer();
            totalPrincipalYTD = new TextBuffer();
            return super.clearAll();
         }
   }
