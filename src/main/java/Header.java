/**
 * Holds seven title/value string pairs for one model's header, which other code such as the
 * painting panel reads directly. The one-argument constructor fills only the model value and
 * leaves the rest null.
 */
public class Header 
{
  String model_title;
  String model;
  String date_title;
  String date;
  String mode_title;
  String mode;
  String config_title;
  String config;
  String checked_by_title;
  String checked_by;
  String last_saved_title;
  String last_saved;
  String created_title;
  String created;

  Header()
  {
  }

  Header(String _model)
  {
    model = _model;
  }

  /**
   * Writes one title and value per line. Fields left unset print as "null".
   */
  void print(){
    System.out.println(model_title + "  " + model);
    System.out.println(date_title + "  " +date);
    System.out.println(mode_title + "  " + mode);
    System.out.println(config_title + "  " + config);
    System.out.println(checked_by_title + "  " +checked_by);
    System.out.println(last_saved_title + "  "+ last_saved);
    System.out.println(created_title + "  "+ created);
  }

};
