package DraviVel;

/**
 * The credit card statement and closing requests: the bank statement's requests in the credit card
 * message set, for a card account named by its number alone.
 */
public class CcstatementEngine
   extends OfxBankingRequest
   {
      /**
      Constructs a new CcstatementEngine object.
      
      @param listener The listener associated with this session.
      @param eventListener The eventListener associated with this session. 
      
      */
      public CcstatementEngine(Object listener, Object eventListener)
         {
            super(listener, eventListener);
            messageSet = "CREDITCARD";
            statementTag = "CCSTMT";
            accountTag = "CCACCTFROM";
            accountTypeTag = null;
            closingTag = "CCCLOSING";
         }
      
      /**
      Reserved for internal use.
      A card account has no bank id.
      */
      public boolean isBankIdPresent()
         {
            return false;
         }
      
      /**
      Reserved for internal use.
      The bank templates with the credit card names; CCACCTFROM holds the ACCTID alone.
      */
      protected String template(String bankTemplate)
         {
            return bankTemplate.replace("STMT", statementTag).replace("BANKACCTFROM", accountTag)
               .replaceAll("<(BANKID|ACCTTYPE)>.*\r\n", "");
         }
   }
