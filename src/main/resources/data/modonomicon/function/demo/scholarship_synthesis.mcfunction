# reward of the demo notes entry's synthesis stage (modonomicon:scholarship/notes)
