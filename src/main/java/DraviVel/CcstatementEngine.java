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
      @param owner The bean that owns this engine.
      
      */
      public CcstatementEngine(Object listener, Object owner)
         {
            super(listener, owner);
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
